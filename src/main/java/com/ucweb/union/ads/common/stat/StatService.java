/*
 * Reports a statistics event by writing its type tag and the event's text, from
 * StatEvent.toString, to Android's info log.
 */
package com.ucweb.union.ads.common.stat;

import android.util.Log;

import com.ucweb.union.ads.common.stat.model.StatEvent;

/**
 * Stand-in for the statistics server, an ad service that is not rebuilt: report writes the event
 * to the log.
 */
public class StatService {
    private StatService() {
    }

    public void report(final String typeTag, final StatEvent event) {
        Log.i("StatService", typeTag + " " + event);
    }
}
