/*
 * Reports a call's end: onResponse for any HTTP status, onFailure for an I/O error.
 */
package com.ucweb.union.net;

/**
 * Hears how a call ends, on the call's thread.
 */
public interface NetListener {
    void onFailure(NetRequest request, NetError error);

    void onResponse(NetResponse response);
}
