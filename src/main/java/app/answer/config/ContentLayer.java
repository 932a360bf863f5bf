/*
 * Fills a layer's rectangle with a solid color, scaled by the parent's alpha. It also reports
 * whether it has anything to draw, and its on-screen bounds, which come from the layer width and
 * height.
 */
package app.answer.config;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A layer that fills its width and height with its model's solid color.
 */
public class ContentLayer extends BaseLayer {
  private final Paint paint = new Paint();
  private final RectF rect = new RectF();

  ContentLayer(LottieDrawable lottieDrawable, LayerModel layerModel) {
    super(lottieDrawable, layerModel);
    paint.setStyle(Paint.Style.FILL);
  }

  /**
   * A fully transparent solid color leaves nothing to draw, so the layer reports no content of its
   * own.
   */
  @Override boolean hasOwnContent() {
    return Color.alpha(layerModel.getSolidColor()) != 0;
  }

  @Override public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    super.getBounds(outBounds, parentMatrix, applyParents);
    // Whatever super.getBounds put into outBounds is replaced by the layer rectangle mapped
    // through boundsMatrix.
    rect.set(0, 0, layerModel.getLayerWidth(), layerModel.getLayerHeight());
    boundsMatrix.mapRect(rect);
    outBounds.set(rect);
  }

  @Override void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    int color = layerModel.getSolidColor();
    paint.setColor(color);
    // setColor has already set the color's own alpha, so this scales it by the parent: a color
    // alpha of 128 under a parentAlpha of 128 gives 128*128/255 = 64.
    paint.setAlpha(Color.alpha(color) * parentAlpha / 255);
    // save and restore keep the concatenated matrix from leaking into later drawing on the same
    // canvas.
    canvas.save();
    canvas.concat(parentMatrix);
    canvas.drawRect(0, 0, layerModel.getLayerWidth(), layerModel.getLayerHeight(), paint);
    canvas.restore();
  }
}
