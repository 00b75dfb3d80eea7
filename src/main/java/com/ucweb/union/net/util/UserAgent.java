/*
 * Reads the JVM's http.agent property and gives an empty string when it is unset.
 */
package com.ucweb.union.net.util;

/**
 * The HTTP user agent of this device.
 */
public final class UserAgent {
    public static String get() {
        return System.getProperty("http.agent", "");
    }
}
