/*
 * Carries the placement id that ConfigFetcher.fetch puts in the usetting URL; the constructor
 * always sets b, c and d to zero.
 */
package com.ucweb.union.ads.mediation.config;

/**
 * Asks ConfigFetcher for the ad configs of one placement.
 */
public final class ConfigRequest {

    private final int c;
    private final double d;

    private final int b;
    private final String placementId;

    public ConfigRequest(String placementId) {
        this.placementId = placementId;
        b = 0;
        c = 0;
        d = 0.0d;
    }

    public String getPlacementId() {
        return placementId;
    }
}
