/*
 * Treats a null collection the same as an empty one.
 */
package com.jalnoren.utils;

import java.util.Collection;

/**
 * 集合工具
 */
public class ListUtils {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
