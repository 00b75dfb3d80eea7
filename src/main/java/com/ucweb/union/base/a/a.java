package com.ucweb.union.base.a;

import android.util.Log;

/**
 * The SDK's debug switch.
 */
public final class a {
    /**
     * Debug is on where "UNIONADS" logs at DEBUG, as for AdUtils.logDebug.
     */
    public static boolean h() {
        return Log.isLoggable("UNIONADS", Log.DEBUG);
    }
}
