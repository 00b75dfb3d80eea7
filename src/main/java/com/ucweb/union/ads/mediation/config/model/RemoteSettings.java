/*
 * Keeps the string settings from usetting answers, which ConfigFetcher.store merges in and callers
 * read with a fallback.
 */
package com.ucweb.union.ads.mediation.config.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Settings that the usetting server hands out, such as "slot_<placement>", and "usetting", the
 * usetting server's own URL.
 */
public class RemoteSettings {
    private final Map<String, String> settings = new ConcurrentHashMap<>();

    private RemoteSettings() {
    }

    /**
     * The default covers only a missing key; a stored empty string is returned as it is.
     */
    public String getString(final String key, final String def) {
        final String value = settings.get(key);
        return value == null ? def : value;
    }

    public void put(final String key, final String value) {
        settings.put(key, value);
    }
}
