/*
 * Ties one AdConfig to the adapter that loads it; InterstitialAd sets config, adapter, listener
 * and params before queuing, and loadNextAd calls load.
 */
package com.ucweb.union.ads.mediation.controller;

import android.content.Context;

import com.ucweb.union.ads.AdConfig;
import com.ucweb.union.ads.AdError;
import com.ucweb.union.ads.mediation.adapter.Adapter;
import com.ucweb.union.ads.mediation.adapter.AdapterListener;
import com.ucweb.union.base.params.Params;

/**
 * One config's ad in a placement's waterfall.
 */
public class MediationAd {
    private final Context context;
    public AdConfig config;
    public Adapter adapter;
    public AdapterListener listener;
    public Params params;

    public MediationAd(final Context context) {
        this.context = context;
    }

    /**
     * Loads the adapter's ad; with no adapter it fails, so the waterfall moves on.
     */
    public void load() {
        if (adapter == null) {
            listener.onAdFailed(null, AdError.INTERNAL_ERROR);
        } else {
            adapter.load(context, config, params, listener);
        }
    }
}
