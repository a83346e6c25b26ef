/*
 * One vote on whether the home page may show; returning true makes HomePageShowManager.canShow
 * return false.
 */
package com.ralbetec.jalnoren.baseservice.homepage;

/**
 * 首页展示前的拦截：返回 true 表示拦下
 */
public interface HomePageShowInterceptor {
    boolean intercept();
}
