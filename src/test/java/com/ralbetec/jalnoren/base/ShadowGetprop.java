/*
 * Robolectric shadow that replaces BaseHelper2.getSystemProperty so it returns the JVM system
 * property of the same key. Its default is an empty string, so an unset key never reads as null.
 */
package com.ralbetec.jalnoren.base;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's getprop tool, which the host (a JVM) does not have: BaseHelper2 reads a
 * system property, such as the debug switch debug.jalnoren.app, from the JVM's system properties
 * (mvn -Ddebug.jalnoren.app=all, or a test's System.setProperty); an unset one reads as the empty
 * line that getprop prints. Registered for every run in robolectric.properties.
 */
@Implements(BaseHelper2.class)
public class ShadowGetprop {

    @Implementation
    protected static String getSystemProperty(String key) {
        return System.getProperty(key, "");
    }
}
