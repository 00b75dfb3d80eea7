/*
 * Base class for the Robolectric ad tests. Before each test it starts a new AdServer and points
 * the usetting remote setting at it. After each test it stops the server and clears
 * Launcher.instance. Static helpers let tests cut the network, pump the main looper until a
 * condition holds, open BlinkActivity with its ads loaded, and read what was logged under the
 * StatService tag.
 */
package com.ucweb.union.ads;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.ucweb.union.ads.mediation.config.model.RemoteSettings;
import com.ucweb.union.base.a.Launcher;
import com.ucweb.union.base.service.ServiceLocator;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

import torvavo.goodsignals.bestsignals.BlinkActivity;
import torvavo.goodsignals.bestsignals.R;

/**
 * Runs the app with the ad server stand-in on this machine and the usetting setting pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdServerTest {
    protected AdServer server;

    @Before
    public void startServer() throws Exception {
        server = new AdServer();
        // ServiceLocator shares one RemoteSettings instance across the process, so tests can later
        // repoint this key.
        ServiceLocator.get(RemoteSettings.class).put("usetting", server.url("/usetting"));
    }

    @After
    public void stopServer() {
        server.stop();
        // The SDK's state outlives a test; the next test's App starts it anew.
        Launcher.instance = null;
    }

    /**
     * Takes the device off the network.
     */
    public static void disconnect() {
        // With no active network, the tests expect loads to fail with code 1000 and no request to
        // reach the server.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Runs the main looper until {@code done}, for 15 s at most.
     */
    public static void idleUntil(final BooleanSupplier done) throws InterruptedException {
        // Checks after each idle pass, then sleeps 20 ms so background threads such as NetClient's
        // can finish and post back.
        for (final long end = System.currentTimeMillis() + 15000; ; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            // Fails the test once 15 s pass without done becoming true.
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    /**
     * Opens BlinkActivity and waits for its ads: the banner's picture and the interstitial's dialog.
     */
    public static BlinkActivity openBlink() throws InterruptedException {
        final BlinkActivity activity = Robolectric.buildActivity(BlinkActivity.class).setup().get();
        final ViewGroup banner = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.fl_banner_container)).getChildAt(0);
        // Both ads load in the background. The wait ends when the banner view has a child and some
        // dialog exists.
        idleUntil(() -> banner.getChildCount() > 0 && ShadowDialog.getLatestDialog() != null);
        return activity;
    }

    /**
     * What the statistics stand-in has logged.
     */
    public static String stats() {
        final StringBuilder stats = new StringBuilder();
        // Each logged message becomes one line, in logging order, so tests can match exact
        // sequences.
        for (final ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatService")) {
            stats.append(item.msg).append('\n');
        }
        return stats.toString();
    }
}
