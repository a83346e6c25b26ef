package com.jalnoren.plugins.interfaces;

/**
 * 子游戏（cocos）运行组件的接口，组件名 Cocos2dxPack
 */
public interface CocosPlugin {
    /**
     * 以游戏传来的参数运行子游戏
     */
    void run(String params);
}
