package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Cocos2d-x engine's JavaScript bridge (the engine is a host program and is not
 * here): scripts handed to the game are kept in order and printed, where the engine would run them.
 */
public class Cocos2dxJavascriptJavaBridge {
    private static final List<String> evaluated = new ArrayList<>();

    public static synchronized int evalString(String script) {
        evaluated.add(script);
        System.out.println("[cocos2dx] evalString: " + script);
        // Gives 1 for any script, which the engine's native evalString would run.
        return 1;
    }

    /** Scripts handed to the game so far, oldest first. */
    public static synchronized List<String> getEvaluated() {
        return new ArrayList<>(evaluated);
    }
}
