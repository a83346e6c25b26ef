package org.cocos2dx.lib;

import android.content.Context;

import com.jalnoren.base.AppModule;
import com.jalnoren.plugins.interfaces.CocosPlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Cocos2d-x engine's sub-game runner, the module "Cocos2dxPack" (the engine is a host program and
 * is not here): no sub-game runs; the params each run is handed are kept in order and printed, as the engine's
 * bridge stand-in does with scripts. The manifest's plugin_cocos2dxpack entry registers it at the start.
 */
public class Cocos2dxPack extends AppModule<CocosPlugin> implements CocosPlugin {
    private static final List<String> runs = new ArrayList<>();

    public Cocos2dxPack(Context context) {
        super(context);
    }

    @Override
    protected CocosPlugin getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "Cocos2dxPack";
    }

    @Override
    public void run(String params) {
        synchronized (runs) {
            runs.add(params);
        }
        System.out.println("[cocos2dx] run: " + params);
    }

    /** The params of the sub-games run so far, oldest first. */
    public static List<String> getRuns() {
        synchronized (runs) {
            return new ArrayList<>(runs);
        }
    }
}
