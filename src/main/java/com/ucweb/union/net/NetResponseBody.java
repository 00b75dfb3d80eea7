/*
 * Holds the body bytes. bytes() returns this same array, so callers share it and can change it.
 */
package com.ucweb.union.net;

/**
 * An answer's body, read whole.
 */
public class NetResponseBody {
    private final byte[] bytes;

    public NetResponseBody(final byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] bytes() {
        return bytes;
    }
}
