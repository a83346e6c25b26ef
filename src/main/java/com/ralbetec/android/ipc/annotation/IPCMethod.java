/*
 * Kept at run time and allowed only on methods, so code can find marked methods and read instance
 * by reflection.
 */
package com.ralbetec.android.ipc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记可跨进程调用的方法；instance 为取得实例的静态方法名，静态方法不填
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface IPCMethod {

    String instance() default "";
}
