package app.answer.config;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Draws a composition: its layers under one root group ("__container"), at the drawable's alpha
 * and color filter, at the given progress. Layers invalidate it when an animated value changes.
 */
public class LottieDrawable extends Drawable {
  private final Matrix matrix = new Matrix();
  private final Paint filterPaint = new Paint();
  @Nullable private GroupLayer compositionLayer;
  private int alpha = 255;

  public void setComposition(Composition composition) {
    LayerModel container = new LayerModel(composition, "__container", -1, -1,
        LayerModel.LayerType.PRE_COMP, null, LayerModel.MatteType.NONE, 0, 0, 0, 1f, 0f,
        null, null);
    compositionLayer = new GroupLayer(this, container, composition.getLayers(), composition);
    invalidateSelf();
  }

  public void setProgress(float progress) {
    if (compositionLayer != null) {
      compositionLayer.setProgress(progress);
    }
    invalidateSelf();
  }

  @Override public void draw(@NonNull Canvas canvas) {
    if (compositionLayer == null) {
      return;
    }
    Rect bounds = getBounds();
    matrix.setTranslate(bounds.left, bounds.top);
    boolean filtered = filterPaint.getColorFilter() != null;
    if (filtered) {
      canvas.saveLayer(null, filterPaint);
    }
    compositionLayer.draw(canvas, matrix, alpha);
    if (filtered) {
      canvas.restore();
    }
  }

  @Override public void setAlpha(int alpha) {
    this.alpha = alpha;
    invalidateSelf();
  }

  @Override public int getAlpha() {
    return alpha;
  }

  @Override public void setColorFilter(@Nullable ColorFilter colorFilter) {
    filterPaint.setColorFilter(colorFilter);
    invalidateSelf();
  }

  @Override public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }
}
