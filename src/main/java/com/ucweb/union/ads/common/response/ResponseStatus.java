/*
 * Holds a server answer's status code and message; ConfigFetcher and UnionAdapter treat only code
 * 0 as success.
 */
package com.ucweb.union.ads.common.response;

/**
 * The status of a server's answer: code 0 is success.
 */
public class ResponseStatus {
    public final int code;
    public final String message;

    public ResponseStatus(final int code, final String message) {
        this.code = code;
        this.message = message;
    }
}
