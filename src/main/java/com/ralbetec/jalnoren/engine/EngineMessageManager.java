/*
 * Routes protocol strings from the game script to the one IProtocolHandler set with
 * setProtocolHandler. Setting a handler again replaces the old one, and passing null turns
 * dispatch off.
 */
package com.ralbetec.jalnoren.engine;

import com.ralbetec.jalnoren.engine.template.IProtocolHandler;

/**
 * 游戏脚本到应用的入口：脚本以协议串调用 dispatchProtocol，交给登记的处理者
 */
public class EngineMessageManager {
    private static IProtocolHandler protocolHandler;

    public static void setProtocolHandler(IProtocolHandler handler) {
        protocolHandler = handler;
    }

    /**
     * 游戏脚本调用；尚无处理者时返回 null
     */
    public static String dispatchProtocol(String protocol) {
        // Read once into a local, so the null check and the call use the same handler even if
        // setProtocolHandler runs in between.
        IProtocolHandler handler = protocolHandler;
        return handler == null ? null : handler.dispatchProtocol(protocol);
    }
}
