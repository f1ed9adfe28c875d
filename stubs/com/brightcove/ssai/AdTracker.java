/* Stand-in for the parts of the Brightcove SSAI plugin missing from the kept sources (not served by any registry): only the members those sources call. */
package com.brightcove.ssai;

import com.brightcove.player.event.AbstractComponent;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.ssai.ad.AdPod;
import com.brightcove.ssai.ad.VastAd;
import com.brightcove.ssai.analytics.AdInsightsTracker;
import com.brightcove.ssai.timeline.AdTimeline;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns the playhead's way through ad pods into the ad events: didStartAdBreak, didStartAd,
 * didCompleteAd and didCompleteAdBreak (each with "adPod", the ad ones with "ad").
 */
public class AdTracker extends AbstractComponent implements AdTimeline.Listener {
    private AdTimeline timeline;
    private AdInsightsTracker analytics;
    private VastAd currentAd;

    public AdTracker(EventEmitter eventEmitter, AdTimeline timeline) {
        super(eventEmitter, AdTracker.class);
        this.timeline = timeline;
    }

    public AdTracker withAnalytics(AdInsightsTracker analytics) {
        this.analytics = analytics;
        return this;
    }

    public void setTimeline(AdTimeline timeline) {
        this.timeline = timeline;
    }

    @Override
    public void onAdPodStarted(AdPod pod, long position) {
        emit("didStartAdBreak", pod, null);
    }

    @Override
    public void onAdPodProgress(AdPod pod, long position) {
        VastAd ad = pod.findAdAt(position);
        if (ad != currentAd) {
            completeCurrentAd(pod);
            if (ad != null) {
                currentAd = ad;
                if (analytics != null) {
                    analytics.reset();
                    analytics.startViewabilityTracking(pod, ad);
                }
                emit("didStartAd", pod, ad);
            }
        }
    }

    @Override
    public void onAdPodEnded(AdPod pod, long position) {
        completeCurrentAd(pod);
        emit("didCompleteAdBreak", pod, null);
    }

    private void completeCurrentAd(AdPod pod) {
        if (currentAd != null) {
            VastAd ad = currentAd;
            currentAd = null;
            if (analytics != null) {
                analytics.stopTracking();
            }
            emit("didCompleteAd", pod, ad);
        }
    }

    private void emit(String type, AdPod pod, VastAd ad) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("adPod", pod);
        if (ad != null) {
            properties.put("ad", ad);
        }
        eventEmitter.emit(type, properties);
    }

    @Override
    public void removeListeners() {
        super.removeListeners();
        if (timeline != null) {
            timeline.removeListener(this);
        }
        currentAd = null;
    }
}
