/*
 * Adds click events, which UnionAdapter sends only to listeners of this type.
 */
package com.ucweb.union.ads.mediation.adapter;

/**
 * Hears an interstitial's ad, its clicks too.
 */
public interface InterstitialAdapterListener extends AdapterListener {
    void onAdClicked(Adapter ad);
}
