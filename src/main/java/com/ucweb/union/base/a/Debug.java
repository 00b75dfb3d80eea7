/*
 * Gives the SDK one debug switch, which UnionAdsSdk checks before allowing a repeated start.
 */
package com.ucweb.union.base.a;

import android.util.Log;

/**
 * The SDK's debug switch.
 */
public final class Debug {
    /**
     * Debug is on where "UNIONADS" logs at DEBUG, as for AdUtils.logDebug.
     */
    public static boolean isEnabled() {
        return Log.isLoggable("UNIONADS", Log.DEBUG);
    }
}
