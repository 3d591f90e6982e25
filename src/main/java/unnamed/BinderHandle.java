/*
 * Wraps an IBinder and a label by handing both to BinderBase.
 */
package unnamed;

import android.os.IBinder;

public final class BinderHandle extends BinderBase {
  public BinderHandle(IBinder binder, String locLabel) {
    super(binder, locLabel);
  }
}
