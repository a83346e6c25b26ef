/*
 * Around advice with one shared instance that runs the intercepted method body in the current
 * process. Unchecked exceptions and errors pass through unchanged, and checked ones are wrapped in
 * RuntimeException because around declares no throws clause.
 */
package com.ralbetec.jalnoren.ipc.intercept;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * 跨进程方法的环绕拦截：本应用在一个进程里运行，方法体在当前进程执行
 */
public class IPCIntercept {
    private static final IPCIntercept instance = new IPCIntercept();

    /**
     * Woven code asks for the aspect through aspectOf, so every join point uses this one instance.
     */
    public static IPCIntercept aspectOf() {
        return instance;
    }

    public Object around(ProceedingJoinPoint joinPoint) {
        try {
            return joinPoint.proceed();
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }
}
