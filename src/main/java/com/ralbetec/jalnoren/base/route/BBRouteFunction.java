/*
 * Declares the single callback an action registers with BBRoute; it receives the parsed request
 * and returns the response to send back.
 */
package com.ralbetec.jalnoren.base.route;

/**
 * 路由的一个动作
 */
public interface BBRouteFunction {
    BBRouteResponse invoke(BBRouteRequest request);
}
