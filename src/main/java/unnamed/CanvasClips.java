/*
 * Static helper that subtracts a rectangle from a canvas's current clip region.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;

public final class CanvasClips {
  public static void clipOut(Canvas canvas, Rect r) {
    canvas.clipOutRect(r);
  }
}
