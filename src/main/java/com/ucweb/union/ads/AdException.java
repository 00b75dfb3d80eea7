/*
 * Checked exception carrying only a message for failed ad setup.
 */
package com.ucweb.union.ads;

/**
 * 广告请求错误
 */
@SuppressWarnings("unused")
public class AdException extends Exception {
    public AdException(String message) {
        super(message);
    }
}
