/*
 * Answers facts about the host app through the context that BaseComponent stores.
 */
package com.ucweb.union.base.app;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about the app that carries the SDK.
 */
public final class AppInfo {
    /**
     * Set when the SDK starts.
     */
    public static Context appContext;

    /**
     * appContext must be set first; a package the manager cannot find gives 0.
     */
    public static int getVersionCode() {
        try {
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionCode;
        } catch (final PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
