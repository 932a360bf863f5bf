package app.answer.config;

import android.os.Build;

public final class Utils {
    /**
     * Private constructor so this holder class can never be instantiated.
     */
    private Utils(){
        // do nothing...
    }

    /**
     * Whether a group drawn below full alpha may draw its children into one offscreen layer and
     * apply the alpha once. That takes Canvas.saveLayer(RectF, Paint), there from API 21.
     */
    public static boolean isSaveLayerEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
