package com.ucweb.union.ads;

/**
 * 广告生命回调
 */
@SuppressWarnings("unused")
public interface AdListener {
    /**
     * 广告被获取
     */
    void onAdLoaded(AdCallback ad);

    /**
     * 广告请求失败时回调
     */
    void onAdFailed(AdCallback ad, AdError error);

    /**
     * 广告被点击回调
     */
    void onAdClicked(AdCallback ad);

    /**
     * 广告展示回调
     */
    void onAdShown(AdCallback ad);

    /**
     * 广告被关闭时回调
     */
    void onAdClosed(AdCallback ad);
}
