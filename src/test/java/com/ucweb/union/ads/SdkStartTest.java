package com.ucweb.union.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContextWrapper;
import android.util.Log;

import com.ucweb.union.base.a.b;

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
        assertTrue(b.a_3.a());
        assertTrue(b.a_3.b_3.isEmpty());
    }

    @Test
    public void secondStartIsIgnoredUnlessDebugging() {
        final Application app = RuntimeEnvironment.getApplication();
        j.a(new ContextWrapper(app));
        assertSame(app, AdUtils.appContext);

        ShadowLog.setLoggable("UNIONADS", Log.DEBUG);
        assertEquals("Duplicate start!", assertThrows(AssertionError.class, () -> j.a(app)).getMessage());
    }
}
