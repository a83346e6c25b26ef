/*
 * Static registry of the interceptors consulted before the home page is shown.
 */
package com.ralbetec.jalnoren.baseservice.homepage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 首页展示拦截器的登记
 */
public class HomePageShowManager {
    private static final List<HomePageShowInterceptor> interceptors = new CopyOnWriteArrayList<>();

    public static void addInterceptor(HomePageShowInterceptor interceptor) {
        if (interceptor != null && !interceptors.contains(interceptor)) {
            interceptors.add(interceptor);
        }
    }

    /**
     * 有拦截器拦下时首页不展示
     */
    public static boolean canShow() {
        // Interceptors are asked in registration order, and the first true returns false at once
        // without asking the rest. With none registered, the page can show.
        for (HomePageShowInterceptor interceptor : interceptors) {
            if (interceptor.intercept()) {
                return false;
            }
        }
        return true;
    }
}
