/*
 * Loads and shows one interstitial for a placement through a waterfall of network adapters. loadAd
 * registers on ConfigFetcher's bus and starts a config fetch. onEventMainThread takes the matching
 * result, builds a MediationAd for each enabled config in server order, queues them and loads the
 * first. The shared callback hears every adapter: a failure loads the next queued ad until the
 * queue is empty, while a load clears the queue and reports, or shows at once when no listener is
 * set. show uses currentAd, the most recently polled ad.
 */
package com.ucweb.union.ads;

import android.content.Context;
import android.util.Log;

import com.ucweb.union.ads.common.config.ConfigFetcher;
import com.ucweb.union.ads.mediation.adapter.Adapter;
import com.ucweb.union.ads.mediation.adapter.InterstitialAdapterListener;
import com.ucweb.union.ads.mediation.config.ConfigRequest;
import com.ucweb.union.ads.mediation.config.model.AdConfigManager;
import com.ucweb.union.ads.mediation.controller.MediationAd;
import com.ucweb.union.ads.mediation.network.AdColonyAdapter;
import com.ucweb.union.ads.mediation.network.AdMobAdapter;
import com.ucweb.union.ads.mediation.network.FacebookAdapter;
import com.ucweb.union.ads.mediation.network.UnionAdapter;
import com.ucweb.union.ads.mediation.network.UnityAdapter;
import com.ucweb.union.ads.mediation.network.VungleAdapter;
import com.ucweb.union.base.params.Params;
import com.ucweb.union.base.service.ServiceLocator;
import com.ucweb.union.base.thread.ThreadManager;
import com.ucweb.union.base.util.StringHelper;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Interstitial Ad Manager.
 */
public class InterstitialAd implements AdCallback {
    /**
     * Handed to each MediationAd and from there to its adapter's load, so adapters build their
     * views and dialogs with this context.
     */
    private final Context context;

    // Ad request settings.
    private Params request;

    // External listener.
    private AdListener listener;

    // Internal listener that forward ad events.
    private InterstitialAdapterListener callback = new InterstitialAdapterListener() {
        @Override
        public final void onAdShown(Adapter ad) {
            if (InterstitialAd.this.listener != null) {
                InterstitialAd.this.listener.onAdShown(InterstitialAd.this);
            } else {
                // ignored.
            }
        }

        @Override
        public final void onAdClosed(Adapter ad) {
            if (InterstitialAd.this.listener != null) {
                InterstitialAd.this.listener.onAdClosed(InterstitialAd.this);
            } else {
                // ignored.
            }
        }

        // Every failure is tracked and logged before the switch decides what to do. ad is null
        // when the failure is not an adapter's own, as in loadAd's no-network case or a
        // MediationAd without an adapter, and the identity is then empty.
        @Override
        public final void onAdFailed(Adapter ad, AdError error) { // on ad failed.
            String id = (ad != null) ? ad.getIdentity() : "";
            String placementId = Params.opt(InterstitialAd.this.request, 101, "");
            // error is dereferenced here, so every caller must pass a non-null AdError.
            AdUtils.trackErrorEvent("interstitial_fail", placementId, id, error.getCode());
            AdUtils.logDebug("Interstitial", "[%s][%s]AdError<%d><%s>", id, placementId, error.getCode(), error.getMessage());

            // default is written first, but case 1000 is still chosen by its value. A default that
            // finds the queue empty has no break, so it falls through into the case 1000 body to
            // clear and report. Example: code 1000 is reported at once even with three ads still
            // queued.
            switch (error.getCode()) {
                // Try to advance the queue to the next pending ad.
                default:
                    // The next ad's own result comes back through this callback; returning here
                    // keeps the listener from hearing a failure while ads remain.
                    if (InterstitialAd.this.loadNextAd()) {
                        return;
                    } else {
                        // exhausted, report the error.
                    }
                // Error code 1000 is reported without trying the other pending ads.
                case 1000:
                    InterstitialAd.this.clearAds();
                    if (InterstitialAd.this.listener != null) {
                        InterstitialAd.this.listener.onAdFailed(InterstitialAd.this, error);
                    } else {
                        // ignored.
                    }
            }
        }

        @Override
        public final void onAdLoaded(Adapter ad) { // on ad loaded.
            String id = (ad != null) ? ad.getIdentity() : "";
            String placementId = Params.opt(InterstitialAd.this.request, 101, "");
            // Successes go through the same trackErrorEvent as failures, told apart by the event
            // name and code 0.
            AdUtils.trackErrorEvent("interstitial_success", placementId, id, 0);
            AdUtils.logDebug("Interstitial", "[%s][%s]AdLoaded", id, placementId);
            // The first ad to load wins: emptying the queue stops the waterfall, so no later
            // pending ad loads.
            InterstitialAd.this.clearAds(); // clear pending ads queue.

            // Without a listener nobody can call show later, so the loaded ad is shown at once.
            if (InterstitialAd.this.listener != null) {
                InterstitialAd.this.listener.onAdLoaded(InterstitialAd.this);
            } else {
                InterstitialAd.this.show();
            }
        }

        @Override
        public final void onAdClicked(Adapter ad) {
            if (InterstitialAd.this.listener != null) {
                InterstitialAd.this.listener.onAdClicked(InterstitialAd.this);
            } else {
                // ignored.
            }
        }
    };

    /**
     * Set only by loadNextAd and read by show; clearAds leaves it in place.
     */
    private MediationAd currentAd;
    /**
     * Pending ads in server order, with the head loaded next; filled by onEventMainThread, drained
     * by loadNextAd and emptied by clearAds.
     */
    private Queue<MediationAd> adQueue = new LinkedList<>();

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /**
     * Request the ad for the placement of the given request.
     */
    public synchronized void loadAd(AdRequest adRequest) {
        // request is replaced before any check, so even the no-network failure reads this
        // request's placement.
        request = adRequest.getRequest();

        // AdUtils.appContext is set when AdsComponent starts, so UnionAdsSdk.start must run before
        // loadAd.
        if (!AdUtils.isNetworkConnected(AdUtils.appContext)) {
            // The failure goes out through ThreadManager.post with a null adapter, then takes
            // onAdFailed's switch like any other error.
            ThreadManager.post(() -> callback.onAdFailed(null, AdError.NETWORK_ERROR));
        } else {
            final String placementId = request.get(101, null);
            // register for the fetch result and request the ads of the placement.
            ConfigFetcher fetcher = ServiceLocator.get(ConfigFetcher.class);
            // Registering before fetch means the posted result cannot be missed; onEventMainThread
            // unregisters once its placement's result arrives.
            fetcher.eventBus.register(this);
            fetcher.fetch(new ConfigRequest(placementId));
        }
    }

    /**
     * discard all pending ads.
     */
    public void clearAds() {
        // Only the pending queue is emptied; currentAd stays, so show still works after a load has
        // cleared the queue.
        adQueue.clear();
    }

    /**
     * Show the loaded ad.
     */
    public void show() {
        // currentAd is null until the first loadNextAd, and its adapter is null when no adapter
        // matched; either way show does nothing.
        if (currentAd != null) {
            if (currentAd.adapter != null) {
                currentAd.adapter.show();
            }
        } else {
            // ignored.
        }
    }

    /**
     * advance the next pending ad to load.
     *
     * @return if pending ad is empty, return <code>false</code>, otherwise return
     * <code>true</code>.
     */
    private boolean loadNextAd() {
        // poll removes the head, so each queued ad is tried at most once per fetch. load may call
        // back inside this call, as MediationAd does without an adapter, so this can recurse
        // through onAdFailed until an ad starts loading or the queue empties.
        if (!adQueue.isEmpty()) {
            currentAd = adQueue.poll();
            currentAd.load();
            return true;
        } else {
            // exhausted.
            return false;
        }
    }

    /**
     * Queue the fetched ads of the current placement and start loading them.
     */
    public void onEventMainThread(ConfigFetcher.Result event) {
        // Results for other placements are skipped and leave this object registered, so one bus
        // can carry several InterstitialAd objects' fetches.
        String placement = Params.opt(request, 101, "");
        if (!placement.equals(event.placementId)) {
            // only process the events that are associate with current ad unit.
            return;
        } else {
            // stop listening for fetch results.
            ServiceLocator.get(ConfigFetcher.class).eventBus.unregister(this);
        }

        // The codes are ConfigFetcher's: 1000 when configs were stored, 1001 on any failure.
        switch (event.code) {
            case 1000:
                adQueue.clear(); // clear old pending ads queue.

                // This is the list ConfigFetcher stored for this placement just before posting the
                // result, in server order.
                List<AdConfig> configs = ServiceLocator.get(AdConfigManager.class)
                        .getConfigs(placement);
                if (configs != null) {
                    for (AdConfig config : configs) {
                        if (!config.isEnabled()) {
                            continue;
                        }

                        MediationAd ad = new MediationAd(context);
                        // The AdException thrown for a missing network SDK lands in the catch
                        // below, so that config is left out of the queue while the others still
                        // load.
                        try {
                            ad.config = config;
                            if (ad.config != null) {
                                String advertiser = ad.config.get("advertiser");
                                // An empty advertiser leaves adapter null. The ad is still queued
                                // and fails with INTERNAL_ERROR when its turn comes, which moves
                                // the waterfall on.
                                if (!StringHelper.isEmpty(advertiser)) {
                                    // pick the adapter of the advertiser; its sdk classes must be present.
                                    try {
                                        // Each network case first loads one class of that
                                        // network's SDK with Class.forName, so an app without the
                                        // SDK throws ClassNotFoundException before the adapter is
                                        // built.
                                        switch (advertiser) {
                                            case "facebook":
                                                Class.forName("com.facebook.ads.Ad");
                                                ad.adapter = new FacebookAdapter();
                                                break;
                                            case "union":
                                                ad.adapter = new UnionAdapter();
                                                break;
                                            case "admob":
                                                Class.forName("com.google.android.gms.ads.InterstitialAd");
                                                ad.adapter = new AdMobAdapter();
                                                break;
                                            case "vungle":
                                                Class.forName("com.vungle.publisher.FullScreenAdActivity");
                                                ad.adapter = new VungleAdapter();
                                                break;
                                            case "adcolony":
                                                // Below API level 14 this case leaves adapter null,
                                                // so the ad is queued and later fails in
                                                // MediationAd.load.
                                                if (AdUtils.sdkAtLeast(14)) {
                                                    Class.forName("com.jirbo.adcolony.AdColony");
                                                    ad.adapter = new AdColonyAdapter();
                                                }
                                                break;
                                            case "unity":
                                                Class.forName("com.unity3d.ads.android.UnityAds");
                                                ad.adapter = new UnityAdapter();
                                                break;
                                            default:
                                                AdUtils.assertTrue(false, "");
                                                break;
                                        }
                                    } catch (ClassNotFoundException notFound) {
                                        Log.e("UnionAdsSdk", advertiser
                                                + " dependencies class doesn't found, sdk can't request ad.");
                                        throw new AdException(advertiser + " dependencies \"" + notFound.getLocalizedMessage()
                                                + "\" class doesn't found.");
                                    }
                                }
                            }
                            // The shared callback routes this ad's events back here, and params
                            // carries the same request into the adapter's load.
                            ad.listener = callback;
                            ad.params = request;

                            adQueue.offer(ad);
                        } catch (AdException e) {
                            // ignored.
                        }
                    }

                    // An empty queue means every config was disabled or lacked its SDK. It is
                    // reported as REMOTE_CLOSED, and no ad_request is tracked.
                    if (adQueue.isEmpty()) {
                        if (listener != null) {
                            listener.onAdFailed(this, AdError.REMOTE_CLOSED);
                        } else {
                            // ignored.
                        }
                    } else {
                        // start loading pending ads.
                        AdUtils.trackEvent("ad_request", placement, "");
                        // Only the head starts here; the rest load one at a time as onAdFailed
                        // advances.
                        loadNextAd();
                    }
                } else if (listener != null) {
                    // no config list fails as an empty queue does.
                    listener.onAdFailed(this, AdError.REMOTE_CLOSED);
                }
                break;
            // A failed fetch reaches the listener as code 1002 with its own message, not as 1001.
            case 1001:
                if (listener != null) {
                    listener.onAdFailed(this, new AdError(1002,
                        "failed to fetch from usetting"));
                } else {
                    // ignored.
                }
                break;
        }
    }
}
