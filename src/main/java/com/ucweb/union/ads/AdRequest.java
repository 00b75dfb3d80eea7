package com.ucweb.union.ads;

import com.ucweb.union.base.params.Params;
import com.ucweb.union.base.util.StringHelper;

import java.util.UUID;

/**
 * 广告请求
 */
public class AdRequest {
    private final Params request;

    private AdRequest(final Builder builder) {
        // Each request gets its own copy of the builder's Params.
        this.request = builder.request.copy();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * 获取广告请求，内部使用
     */
    public Params getRequest() {
        return this.request;
    }

    /**
     * 广告请求组装类
     */
    public static class Builder {
        final private Params request = new Params();

        private Builder() {
        }

        /**
         * 设置放置程序的广告位 ID
         * @param placementId 广告位ID
         */
        public Builder setPlacementId(final String placementId) {
            if (StringHelper.isEmpty(placementId)) {
                throw new IllegalArgumentException("id should not be empty!");
            }
            // Key 101 holds the placement ID. The trimmed value is what the config fetch and the
            // result matching later compare.
            this.request.put(101, placementId.trim());
            return this;
        }

        /**
         * 完成广告请求组装并返回AdRequest实例
         */
        public AdRequest build() {
            // Each build() writes a fresh random UUID to key 100. Earlier requests from this builder
            // keep their own copy and ID.
            this.request.put(100, UUID.randomUUID().toString());
            return new AdRequest(this);
        }
    }
}
