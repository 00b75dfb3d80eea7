/*
 * Checks that App starts the SDK once, with itself as the context and no components. A second
 * start is ignored unless the UNIONADS tag logs at DEBUG, in which case it fails with "Duplicate
 * start!".
 */
package com.ucweb.union.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContextWrapper;
import android.util.Log;

import com.ucweb.union.base.a.Launcher;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import torvavo.goodsignals.bestsignals.App;

public class SdkStartTest extends AdServerTest {

    @Test
    public void appStartsTheSdkOnce() {
        final Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        assertSame(app, AdUtils.appContext);
        assertTrue(Launcher.instance.isStarted());
        assertTrue(Launcher.instance.components.isEmpty());
    }

    @Test
    public void secondStartIsIgnoredUnlessDebugging() {
        final Application app = RuntimeEnvironment.getApplication();
        // A wrapped context passed to a second start must not replace the stored application.
        UnionAdsSdk.start(new ContextWrapper(app));
        assertSame(app, AdUtils.appContext);

        ShadowLog.setLoggable("UNIONADS", Log.DEBUG);
        assertEquals("Duplicate start!", assertThrows(AssertionError.class, () -> UnionAdsSdk.start(app)).getMessage());
    }
}
