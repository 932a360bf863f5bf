package app.answer.config;

import android.widget.Toast;

import com.valrera.android.sdk.utils.SafeToast;
import com.valvavo.android.answer.AppApplication;

/**
 * A short toast, shown on the main thread (SafeToast).
 */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(String text) {
        // The application context keeps the toast from holding any activity.
        SafeToast.show(AppApplication.getContext(), text, Toast.LENGTH_SHORT);
    }
}
