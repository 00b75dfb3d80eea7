/*
 * Loads banners through AdBannerView against the AdServer. It checks the BlinkActivity banner's
 * picture, click link and stats, a waterfall that passes over an advertiser whose SDK is absent,
 * and the error code and message for each failure.
 */
package com.ucweb.union.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ucweb.union.ads.mediation.config.model.RemoteSettings;
import com.ucweb.union.base.service.ServiceLocator;
import com.ucweb.union.ui.gif.GifDrawable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import torvavo.goodsignals.bestsignals.BlinkActivity;
import torvavo.goodsignals.bestsignals.R;

public class BannerTest extends AdServerTest {

    /**
     * Loads a banner for {@code placementId}; gives "loaded" or the error's code and message.
     */
    private static String load(final String placementId) throws InterruptedException {
        // A one-element array lets the anonymous listener set the outcome that the waiting lambda
        // reads.
        final String[] outcome = new String[1];
        final AdBannerView banner = new AdBannerView(RuntimeEnvironment.getApplication());
        banner.listener = new AdListener() {
            public void onAdLoaded(final AdCallback ad) {
                outcome[0] = "loaded";
            }

            public void onAdFailed(final AdCallback ad, final AdError error) {
                // Joins code and message with a space, as in "1001 No Fill".
                outcome[0] = error.getCode() + " " + error.getMessage();
            }

            public void onAdClicked(final AdCallback ad) {
            }

            public void onAdShown(final AdCallback ad) {
            }

            public void onAdClosed(final AdCallback ad) {
            }
        };
        banner.loadAd(AdRequest.newBuilder().setPlacementId(placementId).build());
        // loadAd returns at once; this pumps the looper until a callback has set the outcome, or
        // fails after 15 s.
        idleUntil(() -> outcome[0] != null);
        return outcome[0];
    }

    @Test
    public void blinkBannerShowsTheServedPictureAndOpensItsLink() throws Exception {
        final BlinkActivity blink = openBlink();
        final ViewGroup banner = (ViewGroup) ((ViewGroup) blink.findViewById(R.id.fl_banner_container)).getChildAt(0);
        // The banner's first child is the ad view, and the ad view's first child is the ImageView
        // with the served picture.
        final ViewGroup ad = (ViewGroup) banner.getChildAt(0);
        assertTrue(((ImageView) ad.getChildAt(0)).getDrawable() instanceof GifDrawable);

        ad.performClick();
        // A click should start an ACTION_VIEW intent for the click path, with pub set to the
        // placement id, and log user_click.
        final Intent link = shadowOf(blink).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(server.url("/click?pub=YOUR_BANNER_PLACEMENT_ID"), link.getDataString());
        assertTrue(stats().contains("event=user_click, placement_id=YOUR_BANNER_PLACEMENT_ID, identity=ad-YOUR_BANNER_PLACEMENT_ID"));
    }

    @Test
    public void waterfallPassesAConfigWhoseSdkIsAbsent() throws Exception {
        // P lists an advertiser whose SDK is absent, then union; the load must still succeed
        // through union.
        server.advertisers.put("P", Arrays.asList("facebook", "union"));
        assertEquals("loaded", load("P"));
    }

    @Test
    public void failures() throws Exception {
        // The builder rejects an empty placement id before any load starts.
        assertThrows(IllegalArgumentException.class, () -> AdRequest.newBuilder().setPlacementId(""));

        server.advertisers.put("facebook only", Collections.singletonList("facebook"));
        // When no listed advertiser can serve, the error is 1004.
        assertEquals("1004 Remote closed", load("facebook only"));

        server.noFill.add("no fill");
        assertEquals("1001 No Fill", load("no fill"));

        // Repointing usetting to a path the server lacks makes the settings fetch fail with 1002.
        ServiceLocator.get(RemoteSettings.class).put("usetting", server.url("/missing"));
        assertEquals("1002 failed to fetch from usetting", load("P"));

        // Clearing the request log lets the last check show that an offline load sends nothing.
        server.requests.clear();
        disconnect();
        assertEquals("1000 Network Error", load("P"));
        assertTrue(server.requests.isEmpty());
    }
}
