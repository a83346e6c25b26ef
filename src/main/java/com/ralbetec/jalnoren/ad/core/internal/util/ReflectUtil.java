/*
 * Looks up a public no-argument static method by class and method name and invokes it without a
 * receiver, returning its result, which is null for a void method.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import java.lang.reflect.Method;

/** Calls code that may be absent from the app. */
public class ReflectUtil {

    /** Calls a static method without arguments; throws when the class or method is missing. */
    public static Object invokeStaticMethod(String className, String methodName) throws Exception {
        // ClassNotFoundException, NoSuchMethodException and anything the method throws, wrapped in
        // InvocationTargetException, all reach the caller.
        Method method = Class.forName(className).getMethod(methodName);
        return method.invoke(null);
    }
}
