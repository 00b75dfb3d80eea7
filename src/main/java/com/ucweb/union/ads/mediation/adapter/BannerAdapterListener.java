package com.ucweb.union.ads.mediation.adapter;

/**
 * Hears a banner's ad.
 */
public interface BannerAdapterListener extends AdapterListener {
}
