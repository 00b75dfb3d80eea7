package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for StartApp's ad, an ad service that is not rebuilt: there is no network behind it,
 * so no ad is ever shown; each call is logged.
 */
public class StartAppAd {
    /**
     * Ignores the context, which the StartApp SDK's ad keeps to load and show its ads.
     */
    public StartAppAd(final Context context) {
    }

    public void showAd() {
        Log.i("StartApp", "showAd: no ad");
    }

    public void loadAd() {
        Log.i("StartApp", "loadAd");
    }

    public void onBackPressed() {
        Log.i("StartApp", "onBackPressed");
    }
}
