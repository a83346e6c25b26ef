/*
 * An AspectJ aspect that runs after every execution of BaseHeader.appendHeadAspectMethod. It adds
 * the account headers to the map passed as that method's first argument, using one shared
 * AccountXXTeaHeader. The static block, getInstance and isBound give the singleton that AspectJ
 * expects.
 */
package com.ralbetec.android.account.base.header;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class AccountXXTeaHeaderAspect {

    private static Throwable initError;
    public static AccountXXTeaHeaderAspect instance;
    /**
     * Created once when the class loads and reused for every intercepted call.
     */
    public static AccountXXTeaHeader accountHeader = new AccountXXTeaHeader();

    static {
        try {
            initAspect();
        } catch (Throwable t) {
            initError = t;
        }
    }

    public static AccountXXTeaHeaderAspect getInstance() {
        if (instance != null) {
            return instance;
        } else {
            // Any error from static setup is attached as the cause.
            throw new NoAspectBoundException("com.ralbetec.android.account.base.header.AccountXXTeaHeaderAspect", initError);
        }
    }

    private static void initAspect() {
        instance = new AccountXXTeaHeaderAspect();
    }

    public static boolean isBound() {
        return instance != null;
    }


    @Pointcut("execution(* com.ralbetec.jalnoren.network.header.BaseHeader.appendHeadAspectMethod(..))")
    public void callMethod() {}


    /**
     * The first argument is assumed to be the header map. An empty argument array or a non-map
     * argument throws, and that exception is caught and printed.
     */
    @After("callMethod()")
    public void injectHeader(JoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        try {
            Map<String, String> headers = (Map<String, String>) args[0];
            if (headers != null) {
                accountHeader.headerInject(headers);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
