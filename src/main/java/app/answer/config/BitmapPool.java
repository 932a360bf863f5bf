package app.answer.config;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/** Hands out bitmaps and takes back the ones no longer drawn. */
public interface BitmapPool {
    @NonNull
    Bitmap obtain(int width, int height, Bitmap.Config config);

    @NonNull
    Bitmap createBitmap(int width, int height, Bitmap.Config config);

    /**
     * Pass only bitmaps no longer drawn, since the pool may hand them out again.
     */
    void release(Bitmap bitmap);

    void clear();

    void trimMemory(int level);

    long getCurrentSize();

    void setSizeMultiplier(float sizeMultiplier);
}
