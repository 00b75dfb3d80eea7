/*
 * Checks the BlinkActivity interstitial: shown in a full-width dialog with a picture, logging
 * ad_show, user_click and ad_close, and starting an activity on click. Then checks that no-fill
 * and offline loads log failure codes 1001 and 1000.
 */
package com.ucweb.union.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import torvavo.goodsignals.bestsignals.BlinkActivity;

public class InterstitialTest extends AdServerTest {

    /**
     * The placement and identity fields shared by every expected stats line.
     */
    private static final String AD = "placement_id=YOUR_INTERSTITIAL_PLACEMENT_ID, identity=ad-YOUR_INTERSTITIAL_PLACEMENT_ID";

    @Test
    public void blinkInterstitialIsShownFullScreen() throws Exception {
        final BlinkActivity blink = openBlink();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        final ViewGroup ad = dialog.findViewById(android.R.id.content);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().width);
        assertTrue(((ImageView) ((ViewGroup) ad.getChildAt(0)).getChildAt(0)).getDrawable() != null);
        assertTrue(stats().contains("immediate {event=ad_show, " + AD));

        ((ViewGroup) ad.getChildAt(0)).performClick();
        assertTrue(stats().contains("{event=user_click, " + AD));
        dialog.dismiss();
        // The close event is awaited on the looper rather than checked at once after dismiss.
        idleUntil(() -> stats().contains("immediate {event=ad_close, " + AD));
        assertFalse(dialog.isShowing());
        assertTrue(shadowOf(blink).getNextStartedActivity() != null);
    }

    @Test
    public void failures() throws Exception {
        // P lists union twice and the server gives no fill, so two /slot requests are expected.
        // Splitting the stats on interstitial_fail gives three pieces, which means two failure
        // lines, and no dialog appears.
        server.advertisers.put("P", Arrays.asList("union", "union"));
        server.noFill.add("P");
        new InterstitialAd(RuntimeEnvironment.getApplication()).loadAd(AdRequest.newBuilder().setPlacementId("P").build());
        idleUntil(() -> server.requests.stream().filter("/slot"::equals).count() == 2
            && stats().split("interstitial_fail").length == 3);
        assertTrue(stats().contains("{event=interstitial_fail, placement_id=P, identity=, error_code=1001}"));
        assertNull(ShadowDialog.getLatestDialog());

        server.requests.clear();
        disconnect();
        // Offline, a load for Q logs error 1000 without any request reaching the server.
        new InterstitialAd(RuntimeEnvironment.getApplication()).loadAd(AdRequest.newBuilder().setPlacementId("Q").build());
        idleUntil(() -> stats().contains("{event=interstitial_fail, placement_id=Q, identity=, error_code=1000}"));
        assertTrue(server.requests.isEmpty());
    }
}
