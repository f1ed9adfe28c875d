/*
 * Builds ad-insight analytics records for server-side inserted ads, and emits a
 * viewable-impression event once the ad overlay has been seen on screen. Event listeners set flags
 * for pause, resume, skip and linear clicks. A one-second Timer started by
 * startViewabilityTracking reads these flags to count viewable ticks and played seconds, and
 * stopTracking cancels that Timer. buildAdInsight and buildPodInsight store the given pod and ad
 * in shared fields, which the pod-index, pod-type, offset and ad-index helpers then read, so one
 * of the builders must run before those helpers are called. reset clears per-ad state between ads.
 */
package com.brightcove.ssai.analytics;

import android.util.Log;
import android.view.View;

import com.brightcove.player.analytics.insights.AdInsight;
import com.brightcove.player.analytics.insights.AdInsightsUtil;
import com.brightcove.player.broadcasts.VolumeChangeMonitor;
import com.brightcove.player.event.AbstractComponent;
import com.brightcove.player.event.Emits;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.ListensFor;
import com.brightcove.player.util.Convert;
import com.brightcove.ssai.ad.AdBreakSlot;
import com.brightcove.ssai.ad.AdPod;
import com.brightcove.ssai.ad.VastAd;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@Emits(events = {"adViewableImpression"})
@ListensFor(events = {"adPaused", "adResumed", "skipAd", "clickLinearCreative"})
public class AdInsightsTracker extends AbstractComponent {

    private static final String TAG = "SSAIAnalytics";
    private static final long ONE_SECOND_MILLIS = 1000L;
    // This is the number of ticks with the overlay shown that are needed before the viewable
    // impression fires. The ticks need not be consecutive, but ticks while paused are not counted.
    private static final int COMPLETE_VIEWABLE_COUNT = 2;

    public Timer timer;
    // The timer thread increments this value, and reset clears it under the tracker lock; volatile
    // lets other threads see the latest count.
    public volatile int viewableCount = 0;
    // This is the pod index reported for a mid break classified by position. It starts at 1 and
    // advances each time buildPodInsight builds an ad_mode_complete insight for a mid pod.
    public int modeCount = 1;

    // Counts whole seconds of unpaused play, one per timer tick. Counting stops at the first value
    // that is not below the ad's duration in seconds.
    public volatile double playDuration = 0D;

    public View overlayView;
    // Break end times are compared with this value: a break ending at or past it counts as
    // post-roll.
    public long podDuration = 0L;
    public volatile boolean paused = false;
    public volatile boolean impressionSent = false;
    public volatile boolean skipped = false;
    public volatile boolean linearClicked = false;
    // When true, getPodIndex returns null and getAdPodType returns MID without consulting the
    // schedule.
    public boolean inMidRoll = false;

    public AdPod schedule;
    public VastAd<?> currentAd;
    public VolumeChangeMonitor volumeMonitor;

    public AdInsightsTracker(EventEmitter eventEmitter) {
        super(eventEmitter, AdInsightsTracker.class);
        // The listeners only set flags. The timer thread and buildAdInsight read these flags,
        // which is why the fields are volatile.
        addListener("adPaused", event -> paused = true);
        addListener("adResumed", event -> paused = false);
        addListener("skipAd", event -> skipped = true);
        addListener("clickLinearCreative", event -> linearClicked = true);
    }

    // A break starting at or before 0 gives 0, and a break ending at or past podDuration gives -1;
    // any other break gives modeCount. For example, with podDuration 60000 a break from 30000 to
    // 35000 returns modeCount. The checks run in this order, so a break that both starts at 0 and
    // ends past podDuration counts as pre-roll.
    public final Integer getPodIndex() {
        AdBreakSlot adBreak = getCurrentAdBreak();
        if (adBreak == null || inMidRoll) {
            return null;
        } else if (adBreak.getStartTime() <= 0L) {
            return 0;
        } else if (adBreak.getEndTime() >= podDuration) {
            return -1;
        }
        return modeCount;
    }

    public final Long getPodTimeOffset() {
        AdBreakSlot adBreak = getCurrentAdBreak();
        return (adBreak != null) ? adBreak.getStartTime() : null;
    }

    // The result is the ad duration minus the time the volume monitor measured at zero volume;
    // buildAdInsight reports it only when the result is not negative.
    public final long getAudibleDuration() {
        return currentAd.getDuration() - getVolumeMonitor().getVolumeZeroDuration();
    }

    public final AdBreakSlot getCurrentAdBreak() {
        // The break is looked up at the pod's current position, and the callers treat null as
        // having no current break. schedule must already be set by a builder.
        return schedule.getAdBreakAt(schedule.getCurrentPosition());
    }

    public final AdInsight.AdPodType getAdPodType() {
        if (inMidRoll) {
            return AdInsight.AdPodType.MID;
        }

        AdBreakSlot adBreak = getCurrentAdBreak();
        if (adBreak == null) {
            return null;
        }
        if (adBreak.getStartTime() <= 0L) {
            return AdInsight.AdPodType.PRE;
        }
        if (adBreak.getEndTime() >= podDuration) {
            return AdInsight.AdPodType.POST;
        }
        return AdInsight.AdPodType.MID; // default for any other position
    }

    public final VolumeChangeMonitor getVolumeMonitor() {
        // The monitor is created lazily from the overlay view's context, so setOverlayView must be
        // called before the first volume query, including through stopTracking.
        if (volumeMonitor == null) {
            volumeMonitor = new VolumeChangeMonitor(overlayView.getContext());
        }
        return volumeMonitor;
    }

    // Applies the same position rules as getAdPodType but ignores inMidRoll, so the result is true
    // only for a break that starts after 0 and ends before podDuration.
    public final boolean isMidPod() {
        AdBreakSlot adBreak = getCurrentAdBreak();
        if (adBreak == null) {
            return false;
        }
        if (adBreak.getStartTime() <= 0L) {
            return false;
        }
        return adBreak.getEndTime() < podDuration;
    }

    // Locks the same monitor as the timer task, so a tick never sees partly cleared state.
    // modeCount, schedule, currentAd and the timer are left as they are.
    public synchronized void reset() {
        impressionSent = false;
        paused = false;
        linearClicked = false;
        skipped = false;
        playDuration = 0D;
        viewableCount = 0;
    }

    public void setOverlayView(View overlayView) {
        this.overlayView = overlayView;
    }

    public void setInMidRoll(boolean inMidRoll) {
        this.inMidRoll = inMidRoll;
    }

    public void setPodDuration(long podDuration) {
        this.podDuration = podDuration;
    }

    // Each call creates a new Timer and replaces the field, and stopTracking cancels only the
    // Timer held in the field, so each start should be paired with a stop.
    public void startViewabilityTracking(final AdPod pod, final VastAd<?> ad) {
        getVolumeMonitor().startMonitoring();

        timer = new Timer();
        // The task runs on the Timer's own thread, first immediately and then every second.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (AdInsightsTracker.this) {
                    if (!paused) {
                        emitAdViewableImpressionIfNeeded(pod, ad);
                        if (playDuration < AdInsightsUtil.millisToSeconds(ad.getDuration())) {
                            playDuration += 1.0D;
                        }
                    }
                }
            }
        }, 0, ONE_SECOND_MILLIS);
    }

    // Runs once per tick. Each tick with the overlay shown increments viewableCount, and the tick
    // that reaches two emits adViewableImpression with an ad_viewable_impression insight.
    // impressionSent then stops further counting until reset.
    public final void emitAdViewableImpressionIfNeeded(final AdPod pod, final VastAd<?> ad) {
        if (!impressionSent) {
            if (overlayView != null) {
                if (AdInsightsUtil.isAdDisplayContainerShown(overlayView)) {
                    viewableCount++;
                }

                if (viewableCount >= COMPLETE_VIEWABLE_COUNT) {
                    Map<String, Object> properties = new HashMap<>();
                    properties.put("adInsights", buildAdInsight("ad_viewable_impression", pod, ad));
                    getEventEmitter().emit("adViewableImpression", properties);
                    impressionSent = true;
                }
            } else {
                Log.e(TAG, "emitAdViewableImpressionIfNeeded: AdOverlayView is null");
            }
        }
    }

    public void stopTracking() {
        getVolumeMonitor().stopMonitoring();
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
    }

    // schedule and currentAd are overwritten first because getPodIndex, getAdIndex and
    // getAudibleDuration read those fields rather than the arguments.
    public AdInsight buildAdInsight(final String adInsightName, final AdPod pod, final VastAd<?> ad) {

        schedule = pod;
        currentAd = ad;

        AdInsight.Builder builder = new AdInsight.Builder()
                .setEventName(adInsightName)
                .setAdsAdSystem(currentAd.getAdSystem())
                .setAdsPodIndex(getPodIndex())
                .setAdsAdIndex(getAdIndex())
                .setAdsAdIsci(currentAd.getAdId())
                .setAdsAdCreativeId(currentAd.getCreativeId())
                .setAdsAdDuration(AdInsightsUtil.millisToSeconds(currentAd.getDuration()))
                .setAdsAdTitle(currentAd.getTitle());

        // Audible duration, play duration, the skip flag and the click flag are attached only to
        // ad_complete insights.
        if (adInsightName.equals("ad_complete")) {
            long audibleDuration = getAudibleDuration();
            if (audibleDuration >= 0L) {
                builder.setAdsAdAudibleDuration(AdInsightsUtil.millisToSeconds(audibleDuration));
            }
            if (playDuration >= 0D) {
                builder.setAdsAdPlayDuration(playDuration);
            }
            builder.setAdsAdSkipped(skipped);
            builder.setAdsAdInteraction(linearClicked);
        }

        // The skip offset is converted to seconds, and -1 is passed as the default. Only an offset
        // above zero is set, so non-skippable ads such as EmptyAd leave it unset.
        long adSkipOffset = Convert.toLong(AdInsightsUtil.millisToSeconds(currentAd.getSkipOffset()), -1L);
        if (adSkipOffset > 0L) {
            builder.setAdsAdSkipTimeOffset(adSkipOffset);
        }

        return builder.build();
    }

    public AdInsight buildPodInsight(final String adInsightName, final AdPod pod) {

        schedule = pod;

        AdInsight.Builder builder = new AdInsight.Builder()
                .setEventName(adInsightName)
                .setAdsPodIndex(getPodIndex())
                .setAdsPodAdCount(getPodAdCount())
                .setAdsPodDuration(AdInsightsUtil.millisToSeconds(schedule.getDuration()))
                .setAdsPodHost("ssai")
                .setAdPodType(getAdPodType())
                .setAdsPodRequestMode(AdInsight.AdsPodRequestMode.ON_LOAD)
                .setAdsPodTimeOffset(getPodTimeOffset());

        // modeCount advances after the builder has captured the pod index, so successive mid pods
        // report 1, then 2, and so on.
        if (adInsightName.equals("ad_mode_complete") && isMidPod()) {
            modeCount++;
        }

        return builder.build();
    }

    public final int getAdIndex() {
        return findAdIndex(schedule, currentAd);
    }

    public final int findAdIndex(AdPod schedule, VastAd<?> ad) {

        int adIndex = -1;
        // Position of the ad by equals within the first break whose ads contain it, or -1 if none does.
        AdBreakSlot[] adBreaks = schedule.getAdBreaks().toArray(new AdBreakSlot[0]);
        for (int i = 0; i < adBreaks.length; i++) {
            AdBreakSlot ab = adBreaks[i];
            if (ab.getAds().contains(ad)) {
                int j = 0;
                for (Object a : ab.getAds()) {
                    if (ad.equals(a)) {
                        adIndex = j;
                        break;
                    }
                    j++;
                }
                break;
            }
        }
        return adIndex;
    }

    // This counts the breaks in the pod, not the ads within a break, and the count is sent as the
    // pod ad count.
    public final int getPodAdCount() {
        return schedule.getAdBreaks().size();
    }
}
