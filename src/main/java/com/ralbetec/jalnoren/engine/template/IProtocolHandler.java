/*
 * Handles a protocol string from a game script; the returned string goes back to that script.
 */
package com.ralbetec.jalnoren.engine.template;

/**
 * 游戏脚本发来的协议（路由请求）的处理，返回值交回脚本
 */
public interface IProtocolHandler {
    String dispatchProtocol(String protocol);
}
