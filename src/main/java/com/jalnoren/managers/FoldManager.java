/*
 * Relays fold-state changes from ScreenFoldManager to registered components. The constructor
 * registers the singleton as a listener, so forwarding begins when INSTANCE is first created.
 * register skips duplicates, and onScreenFold calls every registered component in registration
 * order.
 */
package com.jalnoren.managers;

import com.jalnoren.interfaces.FoldAdaptable;
import com.ralbetec.jalnoren.baseservice.ScreenFoldManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 折叠屏切换：把屏幕折叠状态的变化交给登记的组件
 */
public class FoldManager implements ScreenFoldManager.OnScreenFoldListen {
    public static final FoldManager INSTANCE = new FoldManager();
    /**
     * Copy-on-write lets a component register or unregister while onScreenFold is looping. The
     * loop keeps seeing the list as it was when the loop began.
     */
    private final List<FoldAdaptable> adaptables = new CopyOnWriteArrayList<>();

    private FoldManager() {
        ScreenFoldManager.INSTANCE.addOnScreenFoldListen(this);
    }

    public void register(FoldAdaptable adaptable) {
        // A component already in the list is not added again, so it is told once per change.
        if (!adaptables.contains(adaptable)) {
            adaptables.add(adaptable);
        }
    }

    public void unregister(FoldAdaptable adaptable) {
        adaptables.remove(adaptable);
    }

    @Override
    public void onScreenFold(boolean isFold) {
        for (FoldAdaptable adaptable : adaptables) {
            adaptable.onFoldChange(isFold);
        }
    }
}
