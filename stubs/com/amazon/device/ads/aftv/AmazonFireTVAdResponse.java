/* Stand-in for the Amazon Publisher Services Fire TV SDK (not served by any registry): only the members this app calls. */
package com.amazon.device.ads.aftv;

import java.util.List;
import java.util.Map;

/** A bid answer: the ad server targeting key/value pairs, or the reason there are none. */
public final class AmazonFireTVAdResponse {
    private final List<Map.Entry<String, String>> adServerTargetingParams;
    private final String reasonString;

    public AmazonFireTVAdResponse(List<Map.Entry<String, String>> adServerTargetingParams, String reasonString) {
        this.adServerTargetingParams = adServerTargetingParams;
        this.reasonString = reasonString;
    }

    public List<Map.Entry<String, String>> getAdServerTargetingParams() {
        return adServerTargetingParams;
    }

    public String getReasonString() {
        return reasonString;
    }
}
