/*
 * Acts as a bitmap pool that keeps nothing: obtain always allocates a fresh bitmap through
 * createBitmap, release recycles the bitmap at once, clear, trim and size changes do nothing, and
 * getCurrentSize stays 0.
 */
package app.answer.config;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public class DefaultBitmapPool implements BitmapPool {
    @NonNull
    @Override
    public Bitmap obtain(int width, int height, Bitmap.Config config) {
        return createBitmap(width, height, config);
    }
    @NonNull
    @Override
    public Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width,height,config);
    }
    @Override
    public void release(Bitmap bitmap) {
        // The bitmap is recycled immediately, so it must not be drawn or handed out again after
        // release; a null argument throws.
        bitmap.recycle();
    }
    @Override
    public void clear() {}
    @Override
    public void trimMemory(int level) {}
    @Override
    public long getCurrentSize() {
        return 0;
    }
    @Override
    public void setSizeMultiplier(float sizeMultiplier) {}
}
