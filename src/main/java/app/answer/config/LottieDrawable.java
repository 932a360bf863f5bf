package app.answer.config;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The drawable the layers belong to: they invalidate it when an animated value changes. The layers
 * draw themselves onto the canvas they are given.
 */
public class LottieDrawable extends Drawable {
  /**
   * Draws nothing itself; the layers draw onto the canvas they are given.
   */
  @Override public void draw(@NonNull Canvas canvas) {
  }

  /**
   * Alpha and color filter are ignored.
   */
  @Override public void setAlpha(int alpha) {
  }

  @Override public void setColorFilter(@Nullable ColorFilter colorFilter) {
  }

  @Override public int getOpacity() {
    // Reports TRANSLUCENT, so the platform never treats this drawable as opaque.
    return PixelFormat.TRANSLUCENT;
  }
}
