/*
 * Reads the device's API level once, when the class initializes.
 */
package com.ucweb.union.base;

import android.os.Build;

/**
 * The platform that the SDK runs on.
 */
public final class Platform {
    public static final int SDK_INT = Build.VERSION.SDK_INT;
}
