/*
 * Declares a runtime-retained method annotation that carries the NetState values a method accepts,
 * so reflection can read it; its default lists all three states.
 */
package com.ralbetec.android.networkchange.mode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface MonitorFilter {
    // 默认全局接收
    @NetState.StateSource int[] monitorFilter() default {NetState.MOBILE, NetState.WIFI, NetState.NONE};
}
