/*
 * Asks the usetting server about one placement, then stores the answer's ad configs in
 * AdConfigManager and its settings in RemoteSettings. Only after that does it post a Result on
 * eventBus. Subscribers such as InterstitialAd get the Result through MessageBus on the main
 * thread and then read AdConfigManager, so store must finish before the post, as it does here.
 */
package com.ucweb.union.ads.common.config;

import android.net.Uri;
import android.util.Pair;

import com.ucweb.union.ads.AdConfig;
import com.ucweb.union.ads.AdUtils;
import com.ucweb.union.ads.common.response.ResponseStatus;
import com.ucweb.union.ads.mediation.config.ConfigRequest;
import com.ucweb.union.ads.mediation.config.model.AdConfigManager;
import com.ucweb.union.ads.mediation.config.model.RemoteSettings;
import com.ucweb.union.base.event.MessageBus;
import com.ucweb.union.base.service.ServiceLocator;
import com.ucweb.union.net.NetClient;
import com.ucweb.union.net.NetError;
import com.ucweb.union.net.NetListener;
import com.ucweb.union.net.NetRequest;
import com.ucweb.union.net.NetResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Fetches a placement's ad configs and settings from the usetting server and posts a Result on
 * its bus: code 1000 when they are stored, 1001 on any failure.
 */
public class ConfigFetcher {
    /**
     * Public so that subscribers can register; every placement's Result goes through this one bus.
     */
    public final MessageBus eventBus = MessageBus.builder().build();

    private ConfigFetcher() {
    }

    public void fetch(final ConfigRequest request) {
        final String placementId = request.getPlacementId();
        // A "usetting" value stored from an earlier answer replaces the built-in URL, so later
        // fetches go where the server last pointed.
        final Uri.Builder url = Uri.parse(ServiceLocator.get(RemoteSettings.class)
            .getString("usetting", "http://usetting.ads.example/index.php"))
            .buildUpon()
            .appendQueryParameter("placement_id", placementId);

        new NetClient().newCall(AdUtils.buildRequest(url)).enqueue(new NetListener() {
            @Override
            public void onFailure(final NetRequest request, final NetError error) {
                eventBus.post(new Result(placementId, 1001));
            }

            @Override
            public void onResponse(final NetResponse response) {
                // A failed HTTP status passes null to parseResponse instead of a body. The result
                // is 1000 only with status code 0, a JSON object and a store that found an ads
                // array; anything else gives 1001.
                final Pair<ResponseStatus, JSONObject> answer = AdUtils.parseResponse(response.isSuccessful()
                    ? new String(response.body.bytes(), StandardCharsets.UTF_8) : null, null);
                final boolean stored = answer.first.code == 0 && answer.second != null && store(placementId, answer.second);
                eventBus.post(new Result(placementId, stored ? 1000 : 1001));
            }
        });
    }

    /**
     * Returns false only when ads is missing or not an array; otherwise the placement's list is
     * replaced, even by an empty one. Example: "ads":[{"enabled":true},7] stores one AdConfig, and
     * the 7 is skipped as not an object.
     */
    private static boolean store(final String placementId, final JSONObject data) {
        final JSONArray ads = data.optJSONArray("ads");
        if (ads == null) {
            return false;
        }
        final List<AdConfig> configs = new ArrayList<>();
        for (int i = 0; i < ads.length(); i++) {
            final JSONObject ad = ads.optJSONObject(i);
            if (ad != null) {
                configs.add(new AdConfig(ad));
            }
        }
        ServiceLocator.get(AdConfigManager.class).setConfigs(placementId, configs);

        // Settings are merged key by key, overwriting values for the same key and keeping keys the
        // answer does not name; each value is read as a string.
        final JSONObject settings = data.optJSONObject("settings");
        if (settings != null) {
            final RemoteSettings remoteSettings = ServiceLocator.get(RemoteSettings.class);
            for (final Iterator<String> keys = settings.keys(); keys.hasNext(); ) {
                final String key = keys.next();
                remoteSettings.put(key, settings.optString(key));
            }
        }
        return true;
    }

    /**
     * The end of a placement's fetch.
     */
    public static class Result {
        public final String placementId;
        public final int code;

        public Result(final String placementId, final int code) {
            this.placementId = placementId;
            this.code = code;
        }
    }
}
