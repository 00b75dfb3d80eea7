/*
 * Base of every network adapter. load starts the ad and reports through the listener it is given;
 * afterwards show displays an interstitial and getView gives a banner's view.
 */
package com.ucweb.union.ads.mediation.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.ucweb.union.ads.AdConfig;
import com.ucweb.union.base.params.Params;

/**
 * An ad network's ad: it loads, then gives a banner's view or shows an interstitial.
 */
public abstract class Adapter {
    /**
     * Loads the ad of {@code config}; the listener hears how it ends, on the main thread.
     */
    public abstract void load(Context context, AdConfig config, Params params, AdapterListener listener);

    /**
     * The loaded ad's id.
     */
    public String getIdentity() {
        // This empty identity is what InterstitialAd logs and tracks for adapters that don't
        // override it.
        return "";
    }

    /**
     * A banner's view of the loaded ad.
     */
    public ViewGroup getView() {
        return null;
    }

    /**
     * Shows the loaded interstitial.
     */
    public void show() {
    }
}
