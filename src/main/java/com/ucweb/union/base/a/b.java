package com.ucweb.union.base.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's launcher: it gathers the parts, keeps the application context for them and is
 * started once.
 */
public final class b {
    public static b a_3;

    // The parts to start.
    public final List<c> b_3 = new ArrayList<>();

    // Started?
    public boolean c;

    // The application context that the parts read.
    public Context d;

    public boolean a() {
        return c;
    }

    public b a(final c part) {
        b_3.add(part);
        return this;
    }

    /**
     * Keeps the application context; null without one.
     */
    public b a(final Context context) {
        if (context == null) {
            return null;
        }
        d = context.getApplicationContext();
        return this;
    }
}
