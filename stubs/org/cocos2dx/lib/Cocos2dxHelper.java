/*
 * Stand-in for the Cocos2d-x engine's helper (org.cocos2dx.lib.Cocos2dxHelper), which no registry
 * serves: there is no GL thread, so a task for it runs at once.
 */
package org.cocos2dx.lib;

public final class Cocos2dxHelper {
    private Cocos2dxHelper() {
    }

    public static void runOnGLThread(Runnable task) {
        task.run();
    }
}
