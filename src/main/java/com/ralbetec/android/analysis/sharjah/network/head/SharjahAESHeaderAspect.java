/*
 * An AspectJ aspect that runs after every execution of BaseHeader.appendHeadAspectMethod and
 * injects the device init info and analysis device ID into that method's first argument, using one
 * shared SharjahAESHeader.
 */
package com.ralbetec.android.analysis.sharjah.network.head;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * 无侵入内嵌请求头
 */

@Aspect
public class SharjahAESHeaderAspect {

    /**
     * A single static instance serves all join points; headerInject only writes into the map it
     * receives.
     */
    public static SharjahAESHeader header = new SharjahAESHeader();

    @Pointcut("execution(* com.ralbetec.jalnoren.network.header.BaseHeader.appendHeadAspectMethod(..))")
    public void callMethod() {

    }


    @After(value = "callMethod()")
    public void afterAppendHeader(JoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        try {
            // A missing argument or one that is not a Map throws here, and the catch only prints
            // the error.
            Object arg = args[0];
            if (arg != null) {
                header.headerInject((Map<String, String>) arg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
