/*
 * Stand-in for the Cocos2d-x engine's script bridge (org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge),
 * which no registry serves: there is no script engine, so it keeps the scripts it was asked to
 * evaluate, in order, for a run to read.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public final class Cocos2dxJavascriptJavaBridge {
    private static final List<String> scripts = new ArrayList<>();

    private Cocos2dxJavascriptJavaBridge() {
    }

    public static synchronized int evalString(String script) {
        scripts.add(script);
        return 1;
    }

    public static synchronized List<String> getScripts() {
        return new ArrayList<>(scripts);
    }
}
