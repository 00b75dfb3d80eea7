package com.ucweb.union.ads;

/**
 * Marker interface.
 */
public interface AdCallback {
}
