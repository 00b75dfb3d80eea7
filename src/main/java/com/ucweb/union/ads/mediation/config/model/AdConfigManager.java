/*
 * Maps each placement id to the config list that ConfigFetcher stored last.
 */
package com.ucweb.union.ads.mediation.config.model;

import com.ucweb.union.ads.AdConfig;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ad configs of each placement, in the order that the usetting server lists them.
 */
public class AdConfigManager {
    private final Map<String, List<AdConfig>> configs = new ConcurrentHashMap<>();

    private AdConfigManager() {
    }

    /**
     * Returns null for a placement never stored, and otherwise the stored list itself, not a copy.
     */
    public List<AdConfig> getConfigs(final String placementId) {
        return configs.get(placementId);
    }

    /**
     * Replaces the placement's whole list; a null id or list throws NullPointerException, since
     * ConcurrentHashMap allows no nulls.
     */
    public void setConfigs(final String placementId, final List<AdConfig> configs) {
        this.configs.put(placementId, configs);
    }
}
