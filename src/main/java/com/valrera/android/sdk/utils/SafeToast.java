package com.valrera.android.sdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows a toast from any thread; a toast that cannot be shown is dropped.
 */
public final class SafeToast {
    private SafeToast() {
    }

    public static void show(final Context context, final CharSequence text, final int duration) {
        // Toasts must be made on a looper thread, so the toast is posted to the main looper. It
        // shows after this method returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Toast.makeText(context, text, duration).show();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
