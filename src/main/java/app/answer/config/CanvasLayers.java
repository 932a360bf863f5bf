package app.answer.config;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Offscreen canvas layers: a saved layer is composited through its paint (alpha, transfer mode)
 * at the matching restore.
 */
final class CanvasLayers {
  private CanvasLayers() {
  }

  static int saveLayer(Canvas canvas, RectF rect, Paint paint) {
    Trace.beginSection("CanvasLayers#saveLayer");
    // Returns the save count; each saveLayer needs one restore, which composites the layer through
    // the paint.
    int count = canvas.saveLayer(rect, paint);
    Trace.endSection("CanvasLayers#saveLayer");
    return count;
  }
}
