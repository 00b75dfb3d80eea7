/*
 * Starts the SDK once. It makes the shared Launcher, queues BaseComponent and then AdsComponent,
 * keeps the application context and starts each component in that order. A second start does
 * nothing unless debug is on, where it reaches the duplicate-start assertion. With a null context
 * withContext returns null, so no component starts and started stays false.
 */
package com.ucweb.union.ads;

import android.content.Context;

import com.ucweb.union.ads.a.AdsComponent;
import com.ucweb.union.b.a.BaseComponent;
import com.ucweb.union.base.a.Component;
import com.ucweb.union.base.a.Debug;
import com.ucweb.union.base.a.Launcher;

public final class UnionAdsSdk {

    /**
     * Start SDK.
     */
    public static void start(Context context) {
        final Component[] components = new Component[] { new AdsComponent() };
        if (Launcher.instance == null) {
            Launcher.instance = new Launcher();
        }
        final Launcher client = Launcher.instance;
        final Launcher success;
        if (client.isStarted() && !Debug.isEnabled()) {
            success = null;
        } else {
            AdUtils.assertTrue(!client.isStarted(), "Duplicate start!");
            Launcher builder = client.add(new BaseComponent());
            for (Component component : components) {
                builder.add(component);
            }
            success = builder.withContext(context);
        }
        if (success != null) {
            for (Component component : success.components) {
                component.start();
            }
            success.started = true;
            success.components.clear();
        }
    }
}
