/* Stand-in for the Brightcove Player SDK (not served by any registry): only the members this app calls. */
package com.brightcove.player.analytics.insights;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** One ad analytics record: an event name plus the ad and pod fields set on its builder. */
public class AdInsight {
    public enum AdPodType { PRE, MID, POST }

    public enum AdsPodRequestMode { ON_LOAD, ON_DEMAND }

    private final Map<String, Object> fields;

    private AdInsight(Map<String, Object> fields) {
        this.fields = Collections.unmodifiableMap(new LinkedHashMap<>(fields));
    }

    public Map<String, Object> toMap() {
        return fields;
    }

    public String getEventName() {
        return (String) fields.get("event_name");
    }

    @Override
    public String toString() {
        return "AdInsight" + fields;
    }

    public static class Builder {
        private final Map<String, Object> fields = new LinkedHashMap<>();

        private Builder set(String key, Object value) {
            fields.put(key, value);
            return this;
        }

        public Builder setEventName(String value) { return set("event_name", value); }
        public Builder setAdsAdSystem(Object value) { return set("ads_ad_system", value); }
        public Builder setAdsPodIndex(Object value) { return set("ads_pod_index", value); }
        public Builder setAdsAdIndex(Object value) { return set("ads_ad_index", value); }
        public Builder setAdsAdIsci(Object value) { return set("ads_ad_isci", value); }
        public Builder setAdsAdCreativeId(Object value) { return set("ads_ad_creative_id", value); }
        public Builder setAdsAdDuration(Object value) { return set("ads_ad_duration", value); }
        public Builder setAdsAdTitle(Object value) { return set("ads_ad_title", value); }
        public Builder setAdsAdAudibleDuration(Object value) { return set("ads_ad_audible_duration", value); }
        public Builder setAdsAdPlayDuration(Object value) { return set("ads_ad_play_duration", value); }
        public Builder setAdsAdSkipped(Object value) { return set("ads_ad_skipped", value); }
        public Builder setAdsAdInteraction(Object value) { return set("ads_ad_interaction", value); }
        public Builder setAdsAdSkipTimeOffset(Object value) { return set("ads_ad_skip_time_offset", value); }
        public Builder setAdsPodAdCount(Object value) { return set("ads_pod_ad_count", value); }
        public Builder setAdsPodDuration(Object value) { return set("ads_pod_duration", value); }
        public Builder setAdsPodHost(Object value) { return set("ads_pod_host", value); }
        public Builder setAdPodType(AdPodType value) { return set("ads_pod_type", value); }
        public Builder setAdsPodRequestMode(AdsPodRequestMode value) { return set("ads_pod_request_mode", value); }
        public Builder setAdsPodTimeOffset(Object value) { return set("ads_pod_time_offset", value); }

        public AdInsight build() {
            return new AdInsight(fields);
        }
    }
}
