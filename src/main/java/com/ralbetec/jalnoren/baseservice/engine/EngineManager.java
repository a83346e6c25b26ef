/*
 * Static registry that forwards each game engine event to every registered EngineListener, in
 * registration order and on whichever thread reports the event. Each dispatch method is a plain
 * loop, so a listener that throws stops delivery to the listeners after it.
 */
package com.ralbetec.jalnoren.baseservice.engine;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 游戏引擎事件的分发：游戏脚本报告的事件交给登记的各个监听
 */
public class EngineManager {
    /**
     * Copy-on-write, so a listener may add or remove itself inside a callback. The running loop
     * keeps its snapshot, so a listener removed mid-dispatch still gets the current event.
     */
    private static final List<EngineListener> listeners = new CopyOnWriteArrayList<>();

    public static void addListener(EngineListener listener) {
        // Duplicates by equals are ignored, so a listener registered twice is called once per
        // event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(EngineListener listener) {
        listeners.remove(listener);
    }

    public static void onEngineStart() {
        for (EngineListener l : listeners) {
            l.onEngineStart();
        }
    }

    public static void onGameLoaded() {
        for (EngineListener l : listeners) {
            l.onGameLoaded();
        }
    }

    public static void initHomePage() {
        for (EngineListener l : listeners) {
            l.initHomePage();
        }
    }

    public static void intoGame() {
        for (EngineListener l : listeners) {
            l.intoGame();
        }
    }

    public static void goBackToHomePage() {
        for (EngineListener l : listeners) {
            l.goBackToHomePage();
        }
    }

    public static void onGameStart() {
        for (EngineListener l : listeners) {
            l.onGameStart();
        }
    }

    public static void onGameCompleted() {
        for (EngineListener l : listeners) {
            l.onGameCompleted();
        }
    }

    public static void onGameExit() {
        for (EngineListener l : listeners) {
            l.onGameExit();
        }
    }
}
