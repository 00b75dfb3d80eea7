/*
 * Loads one banner ad for a placement by trying a list of configured ad networks in order. loadAd
 * checks the network, then asks the ConfigFetcher service for the placement's configs and waits
 * for the result on its event bus. onEventMainThread turns each enabled config into a MediationAd
 * with an adapter for its advertiser, queues them, and loads the first. The shared AdUtils
 * callback then either shows the loaded view or calls loadNextAd, so each failure moves on to the
 * next queued ad until one loads or the queue runs out.
 */
package com.ucweb.union.ads;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ucweb.union.ads.common.config.ConfigFetcher;
import com.ucweb.union.ads.mediation.adapter.AdapterListener;
import com.ucweb.union.ads.mediation.adapter.BannerAdapterListener;
import com.ucweb.union.ads.mediation.config.ConfigRequest;
import com.ucweb.union.ads.mediation.config.model.AdConfigManager;
import com.ucweb.union.ads.mediation.controller.MediationAd;
import com.ucweb.union.ads.mediation.network.AdMobAdapter;
import com.ucweb.union.ads.mediation.network.FacebookAdapter;
import com.ucweb.union.ads.mediation.network.UnionAdapter;
import com.ucweb.union.base.params.Params;
import com.ucweb.union.base.service.ServiceLocator;
import com.ucweb.union.base.thread.ThreadManager;
import com.ucweb.union.base.util.StringHelper;
import com.ucweb.union.ui.layout.Layouts;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 横幅 Banner 广告展示控件
 */

@SuppressWarnings({"unused", "WeakerAccess"})
public class AdBannerView extends FrameLayout implements AdCallback {
    private static final String TAG = AdBannerView.class.getSimpleName();

    // The context the caller passed in, kept for building MediationAds; the view itself is built
    // on the application context.
    private final Context context;
    private MediationAd currentAd;
    AdListener listener;
    Params request;
    ViewGroup currentView = null;
    // Receives every adapter result for this view and reads and writes its request, listener,
    // currentView and queue, so it drives the fallback from one queued ad to the next.
    private AdapterListener callback = new AdUtils(this);
    // Ads not yet tried, in config order; each failure except a network error polls the next one.
    private Queue<MediationAd> adQueue = new LinkedList<>();

    public AdBannerView(final Context context) {
        super(context.getApplicationContext());
        this.context = context;
        setFocusable(false);
        setLayoutParams(Layouts.DEFAULT_PARAMS);
    }

    /**
     * 加载广告，结果通过 AdListener 回调
     */
    public synchronized void loadAd(final AdRequest adRequest) {
        // Stored before the network check, so even the no-network failure can look up the
        // placement ID from it.
        this.request = adRequest.getRequest();
        // Depends on AdUtils.appContext being set already.
        if (!AdUtils.isNetworkConnected(AdUtils.appContext)) {
            // The failure is posted through ThreadManager rather than called inline, so the
            // listener hears of it only after loadAd has returned.
            ThreadManager.post(new Runnable() {
                @Override
                public void run() {
                    // A null adapter gives an empty identity in tracking, and code 1000 makes
                    // AdUtils clear the queue and notify the listener at once.
                    callback.onAdFailed(null,
                        AdError.NETWORK_ERROR);
                }
            });
            return;
        }

        // Key 101 holds the placement ID that AdRequest.Builder.setPlacementId stores.
        final String placementId = this.request.get(101, null);
        final ConfigFetcher fetcher =
            ServiceLocator.get(ConfigFetcher.class);
        // Registered before fetch starts, so a result delivered right away still reaches
        // onEventMainThread.
        fetcher.eventBus.register(this);
        fetcher.fetch(new ConfigRequest(placementId));
    }

    public void clearAds() {
        this.adQueue.clear();
    }

    // Returns false when nothing is left to try; AdUtils.onAdFailed uses that to decide whether to
    // report the failure.
    final boolean loadNextAd() {
        if (!this.adQueue.isEmpty()) {
            this.currentAd = this.adQueue.poll();
            this.currentAd.load();
            return true;
        }
        return false;
    }

    /**
     * 处理广告获取结果，假如获取到广告，在这里至少会调用loadNextAd()
     */
    public void onEventMainThread(final ConfigFetcher.Result event) {
        // Results for any other placement are ignored and leave this view registered for its own.
        final String placementId = Params.opt(this.request, 101, "");

        if (!placementId.equals(event.placementId)) {
            return;
        }

        // Unregistered only once its own result arrives, so later results for the same placement
        // don't rebuild the queue.
        ServiceLocator
            .get(ConfigFetcher.class)
            .eventBus.unregister(this);

        switch (event.code) {
        case 1000:
            // Drops any ads left from an earlier load before the new list is built.
            this.adQueue.clear();

            final List<AdConfig> configs =
                ServiceLocator.get(AdConfigManager.class)
                    .getConfigs(placementId);

            if (configs != null) {
                for (final AdConfig config : configs) {
                    if (!config.isEnabled()) {
                        continue;
                    }

                    final MediationAd mediationAd = new MediationAd(context);
                    try {
                        mediationAd.config = config;
                        if (mediationAd.config != null) {
                            final String advertiser = mediationAd.config.get("advertiser");
                            if (!StringHelper.isEmpty(advertiser)) {
                                try {
                                    switch (advertiser) {
                                    case "facebook":
                                        // Checks that the advertiser's SDK classes are on the
                                        // classpath; if they aren't, the AdException thrown below
                                        // is caught further down and only this config is skipped.
                                        Class.forName("com.facebook.ads.Ad");
                                        mediationAd.adapter = new FacebookAdapter();
                                        break;

                                    case "union":
                                        mediationAd.adapter = new UnionAdapter();
                                        break;

                                    case "admob":
                                        Class.forName("com.google.android.gms.ads.AdView");
                                        mediationAd.adapter = new AdMobAdapter();
                                        break;

                                    // An unknown advertiser makes assertTrue throw AssertionError,
                                    // which the AdException catch below does not catch.
                                    default:
                                        AdUtils.assertTrue(false, "");
                                        break;
                                    }
                                } catch (final ClassNotFoundException e) {
                                    Log.e("UnionAdsSdk",
                                        advertiser + " dependencies class doesn't found, sdk can't request ad.");
                                    throw new AdException(advertiser + " dependencies \""
                                        + e.getLocalizedMessage() + "\" class doesn't found.");
                                }
                            }
                        }
                        // The cast holds because AdUtils implements BannerAdapterListener.
                        mediationAd.listener = (BannerAdapterListener) callback;
                        mediationAd.params = request;
                        this.adQueue.offer(mediationAd);
                    } catch (final AdException e) {
                        continue;
                    }
                }

                // Reached when every config was disabled or skipped, so no ad can be tried.
                if (this.adQueue.isEmpty()) {
                    if (this.listener != null) {
                        this.listener.onAdFailed(this, AdError.REMOTE_CLOSED);
                    }
                } else {
                    // Only the first ad is loaded here; the rest wait in the queue for failures.
                    AdUtils.trackEvent("ad_request", placementId, "");
                    loadNextAd();
                }
            } else if (this.listener != null) {
                // A null config list fails as an empty queue does.
                this.listener.onAdFailed(this, AdError.REMOTE_CLOSED);
            }
            break;

        // A failed config fetch is reported to the listener under code 1002 with its own message.
        case 1001:
            if (this.listener != null) {
                this.listener.onAdFailed(this, new AdError(1002, "failed to fetch from usetting"));
            }
            break;
        }
    }
}
