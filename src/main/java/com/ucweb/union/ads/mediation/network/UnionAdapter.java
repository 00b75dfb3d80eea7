/*
 * Loads an ad from the slot server and shows it as a clickable picture. load requests the ad from
 * the URL that AdUtils.buildAdUrl builds, onAnswer parses the answer into AdContent, and
 * ImageLoader then fetches the picture. The listener hears that the ad loaded only once the
 * picture arrives. getView builds the clickable picture, which show puts inside a full-screen
 * dialog.
 */
package com.ucweb.union.ads.mediation.network;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ucweb.union.ads.AdConfig;
import com.ucweb.union.ads.AdContent;
import com.ucweb.union.ads.AdError;
import com.ucweb.union.ads.AdUtils;
import com.ucweb.union.ads.ImageLoader;
import com.ucweb.union.ads.common.response.ResponseStatus;
import com.ucweb.union.ads.mediation.adapter.Adapter;
import com.ucweb.union.ads.mediation.adapter.AdapterListener;
import com.ucweb.union.ads.mediation.adapter.InterstitialAdapterListener;
import com.ucweb.union.base.params.Params;
import com.ucweb.union.base.thread.ThreadManager;
import com.ucweb.union.net.NetClient;
import com.ucweb.union.net.NetError;
import com.ucweb.union.net.NetListener;
import com.ucweb.union.net.NetRequest;
import com.ucweb.union.net.NetResponse;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The SDK's own network: the ad from the slot server, its picture through ImageLoader.
 */
public class UnionAdapter extends Adapter {
    private Context context;
    private Params params;
    private AdapterListener listener;
    private AdContent content;
    private Drawable picture;

    @Override
    public void load(final Context context, final AdConfig config, final Params params, final AdapterListener listener) {
        this.context = context;
        this.params = params;
        this.listener = listener;
        new NetClient().newCall(AdUtils.buildRequest(AdUtils.buildAdUrl(config))).enqueue(new NetListener() {
            @Override
            public void onFailure(final NetRequest request, final NetError error) {
                // Both network outcomes reach the listener through ThreadManager.post, matching
                // the main-thread callbacks that Adapter.load promises.
                ThreadManager.post(() -> listener.onAdFailed(UnionAdapter.this, AdError.NETWORK_ERROR));
            }

            @Override
            public void onResponse(final NetResponse response) {
                ThreadManager.post(() -> onAnswer(response));
            }
        });
    }

    private void onAnswer(final NetResponse response) {
        // An unsuccessful HTTP status passes null to parseResponse. A nonzero status or missing
        // JSON becomes NO_FILL rather than a network error, and the waterfall moves on.
        final Pair<ResponseStatus, JSONObject> answer = AdUtils.parseResponse(response.isSuccessful()
            ? new String(response.body.bytes(), StandardCharsets.UTF_8) : null, null);
        if (answer.first.code != 0 || answer.second == null) {
            listener.onAdFailed(this, AdError.NO_FILL);
            return;
        }
        // content is set before the picture loads, so getIdentity already gives the ad's id if the
        // image then fails.
        content = new AdContent(answer.second);
        // A failed image reports NO_FILL and leaves picture null, which keeps show from opening.
        ImageLoader.load(content.image, new ImageLoader.Callback() {
            @Override
            public void onSuccess(final Drawable drawable) {
                picture = drawable;
                listener.onAdLoaded(UnionAdapter.this);
            }

            @Override
            public void onFailure() {
                listener.onAdFailed(UnionAdapter.this, AdError.NO_FILL);
            }
        });
    }

    @Override
    public String getIdentity() {
        return content == null ? "" : content.id;
    }

    /**
     * The picture; a click opens the ad's link.
     */
    @Override
    public ViewGroup getView() {
        final ImageView image = new ImageView(context);
        image.setImageDrawable(picture);
        final FrameLayout view = new FrameLayout(context);
        view.addView(image);
        // A click tracks user_click, tells an interstitial listener and opens the click URL.
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an Activity.
        view.setOnClickListener(v -> {
            AdUtils.trackEvent("user_click", Params.opt(params, 101, ""), getIdentity());
            if (listener instanceof InterstitialAdapterListener) {
                ((InterstitialAdapterListener) listener).onAdClicked(this);
            }
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(content.click))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        });
        return view;
    }

    /**
     * Shows the picture full screen until the user closes it.
     */
    @Override
    public void show() {
        // picture stays null until ImageLoader succeeds, so a show before a load, or after a
        // failed one, does nothing and sends no events.
        if (picture == null) {
            return;
        }
        final String placementId = Params.opt(params, 101, "");
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(getView());
        // Dismissing the dialog in any way tracks ad_close and tells the listener that the ad
        // closed.
        dialog.setOnDismissListener(d -> {
            AdUtils.trackEvent("ad_close", placementId, getIdentity());
            listener.onAdClosed(this);
        });
        dialog.show();
        // ad_show and onAdShown follow dialog.show, so they fire only once the dialog has been
        // asked to open.
        AdUtils.trackEvent("ad_show", placementId, getIdentity());
        listener.onAdShown(this);
    }
}
