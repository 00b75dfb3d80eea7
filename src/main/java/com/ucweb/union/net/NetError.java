/*
 * Wraps the exception that ended a call as its cause.
 */
package com.ucweb.union.net;

/**
 * Why a call got no answer.
 */
public class NetError extends Exception {
    public NetError(final Throwable cause) {
        super(cause);
    }
}
