/*
 * Stand-in for FreeReflection's me.weishu.reflection.Reflection, which no registry serves. On a
 * device it lifts Android's limits on reflecting into hidden framework APIs; the host sets no such
 * limits, so there is nothing to lift and unseal answers success (0).
 */
package me.weishu.reflection;

import android.content.Context;

public final class Reflection {
    private Reflection() {
    }

    public static int unseal(Context context) {
        return 0;
    }
}
