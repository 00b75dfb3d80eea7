/*
 * Wraps one entry of the usetting answer's ads list; a missing key reads as false from isEnabled
 * and as an empty string from get.
 */
package com.ucweb.union.ads;

import org.json.JSONObject;

/**
 * One ad network's config for a placement, as the usetting server answers it.
 */
public class AdConfig {
    private final JSONObject values;

    public AdConfig(final JSONObject values) {
        this.values = values;
    }

    public boolean isEnabled() {
        return values.optBoolean("enabled");
    }

    public String get(final String key) {
        return values.optString(key);
    }
}
