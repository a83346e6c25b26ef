/*
 * Calls a public method on an object, found by its name and the names of its parameter types.
 */
package com.jalnoren.utils;

import java.lang.reflect.Method;

/**
 * 反射调用：参数类型以名称给出，基本类型写作 boolean、int 等
 */
public class ReflectUtil2 {

    public static Object invokeMethod(Object target, String methodName, String[] paramTypes, Object[] args) throws Exception {
        Class<?>[] types = new Class<?>[paramTypes.length];
        for (int i = 0; i < paramTypes.length; i++) {
            types[i] = typeOf(paramTypes[i]);
        }
        // getMethod finds public methods only, inherited ones included. paramTypes and args must
        // match in length and order.
        Method method = target.getClass().getMethod(methodName, types);
        return method.invoke(target, args);
    }

    private static Class<?> typeOf(String name) throws ClassNotFoundException {
        switch (name) {
            case "boolean":
                return boolean.class;
            case "int":
                return int.class;
            case "long":
                return long.class;
            case "float":
                return float.class;
            case "double":
                return double.class;
            default:
                // Any name other than the five listed primitives must be a fully qualified class
                // name, or ClassNotFoundException is thrown.
                return Class.forName(name);
        }
    }
}
