package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the StartApp SDK, an ad service that is not rebuilt: init only logs that it was
 * called.
 */
public class StartAppSDK {
    /**
     * Ignores context, devId and returnAds; StartApp's own init uses returnAds to turn its return
     * ads on or off.
     */
    public static void init(final Context context, final String devId, final String appId, final boolean returnAds) {
        Log.i("StartApp", "init " + appId);
    }
}
