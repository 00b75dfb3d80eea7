/*
 * Carries an unchanging error code and message for failed ad requests, with shared constants for
 * common cases: 1000 network, 1001 no fill, 1002 internal, 1003 server (private) and 1004 remote
 * closed.
 */
package com.ucweb.union.ads;

/**
 * 广告请求错误类，可以获取错误码以及错误信息
 */
@SuppressWarnings({"SpellCheckingInspection", "unused"})
public class AdError {
    // AdUtils.onAdFailed treats code 1000 as final and ends the fallback at once.
    public static final AdError NETWORK_ERROR = new AdError(1000, "Network Error");
    public static final AdError NO_FILL = new AdError(1001, "No Fill");
    public static final AdError INTERNAL_ERROR = new AdError(1002, "Internal Error");
    public static final AdError REMOTE_CLOSED = new AdError(1004, "Remote closed");

    private static final AdError SERVER_ERROR = new AdError(1003, "Server Error");

    private final int code;
    private final String message;

    /**
     * @param code 广告请求返回的错误码
     * @param message 广告请求返回的错误信息
     */
    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * 获取广告请求错误码
     */
    public int getCode() {
        return code;
    }

    /**
     * 获取广告请求错误信息
     */
    public String getMessage() {
        return message;
    }
}
