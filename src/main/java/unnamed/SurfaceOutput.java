/*
 * Image output in the private format whose surface future is read from the owning SurfaceSource's
 * field on every call.
 */
package unnamed;

import android.graphics.ImageFormat;
import android.util.Size;
import android.view.Surface;

public final class SurfaceOutput extends ImageOutput {
  public final SurfaceSource owner;

  public SurfaceOutput(SurfaceSource owner, Size size) {
    super(ImageFormat.PRIVATE, size);

    this.owner = owner;
  }

  @Override
  public final SurfaceFuture<Surface> getSurface() {
    return owner.surface;
  }
}
