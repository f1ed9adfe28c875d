/* Stand-in for the Amazon Publisher Services Fire TV SDK (not served by any registry): only the members this app calls. */
package com.amazon.device.ads.aftv;

import android.content.Context;

/**
 * A bid request. The stand-in reaches no ad exchange: executing it answers the callback's
 * onFailure with no targeting params.
 */
public final class AmazonFireTVAdRequest {
    private final AmazonFireTVAdCallback callback;

    private AmazonFireTVAdRequest(AmazonFireTVAdCallback callback) {
        this.callback = callback;
    }

    public void executeRequest() {
        if (callback != null) {
            callback.onFailure(new AmazonFireTVAdResponse(null, "no ad exchange (stand-in)"));
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AmazonFireTVAdCallback callback;

        public Builder withAppID(String appId) {
            return this;
        }

        public Builder withContext(Context context) {
            return this;
        }

        public Builder withAdBreakPattern(AdBreakPattern pattern) {
            return this;
        }

        public Builder withTimeOut(long timeoutMs) {
            return this;
        }

        public Builder withCallback(AmazonFireTVAdCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder withTestFlag(boolean testFlag) {
            return this;
        }

        public AmazonFireTVAdRequest build() {
            return new AmazonFireTVAdRequest(callback);
        }
    }
}
