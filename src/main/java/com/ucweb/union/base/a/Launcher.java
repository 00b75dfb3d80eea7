/*
 * Holds the shared instance that UnionAdsSdk builds. add queues components in call order and
 * withContext keeps the application context for them. UnionAdsSdk then starts the queued
 * components, sets started and clears the list.
 */
package com.ucweb.union.base.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's launcher: it gathers the components, keeps the application context for them and is
 * started once.
 */
public final class Launcher {
    public static Launcher instance;

    // The components to start.
    public final List<Component> components = new ArrayList<>();

    public boolean started;

    // The application context that the components read.
    public Context context;

    public boolean isStarted() {
        return started;
    }

    public Launcher add(final Component component) {
        components.add(component);
        return this;
    }

    /**
     * Keeps the application context; null without one.
     */
    public Launcher withContext(final Context context) {
        if (context == null) {
            return null;
        }
        // Keeping the application context rather than the caller's lets components hold it without
        // keeping an Activity alive.
        this.context = context.getApplicationContext();
        return this;
    }
}
