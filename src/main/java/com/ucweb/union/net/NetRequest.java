/*
 * An immutable request that holds only a URL and is put together through a chaining builder.
 */
package com.ucweb.union.net;

/**
 * A GET request.
 */
public class NetRequest {
    public final String url;

    private NetRequest(final Builder builder) {
        this.url = builder.url;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String url;

        public Builder url(final String url) {
            this.url = url;
            return this;
        }

        /**
         * Nothing is checked here. A URL left unset becomes null, and the call then fails through
         * onFailure.
         */
        public NetRequest build() {
            return new NetRequest(this);
        }
    }
}
