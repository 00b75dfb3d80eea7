package com.ucweb.union.ads.mediation.network;

import android.content.Context;

import com.ucweb.union.ads.AdConfig;
import com.ucweb.union.ads.AdError;
import com.ucweb.union.ads.mediation.adapter.Adapter;
import com.ucweb.union.ads.mediation.adapter.AdapterListener;
import com.ucweb.union.base.params.Params;

/**
 * Stand-in for the Facebook network's adapter: an ad network, not rebuilt. Its SDK is absent, so
 * mediation skips its configs before one is made; a made one has no ad to give.
 */
public class FacebookAdapter extends Adapter {
    @Override
    public void load(final Context context, final AdConfig config, final Params params, final AdapterListener listener) {
        listener.onAdFailed(this, AdError.NO_FILL);
    }
}
