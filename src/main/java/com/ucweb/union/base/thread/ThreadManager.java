/*
 * Queues a Runnable on the main looper through a new Handler each call and returns without
 * waiting.
 */
package com.ucweb.union.base.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public final class ThreadManager {
    public static void post(final Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
