/*
 * Receives an adapter's load result and its shown and closed events; InterstitialAd's callback
 * implements it.
 */
package com.ucweb.union.ads.mediation.adapter;

import com.ucweb.union.ads.AdError;

/**
 * Hears an adapter's ad.
 */
public interface AdapterListener {
    void onAdLoaded(Adapter ad);

    void onAdFailed(Adapter ad, AdError error);

    void onAdShown(Adapter ad);

    void onAdClosed(Adapter ad);
}
