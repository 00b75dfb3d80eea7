/*
 * Pairs an HTTP status code with the body, read in full.
 */
package com.ucweb.union.net;

/**
 * A server's answer.
 */
public class NetResponse {
    public final int code;
    public final NetResponseBody body;

    public NetResponse(final int code, final NetResponseBody body) {
        this.code = code;
        this.body = body;
    }

    public boolean isSuccessful() {
        // Only 2xx counts as success, so 304 and 404 both give false.
        return code >= 200 && code < 300;
    }
}
