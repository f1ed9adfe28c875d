package com.brightcove.ssai.live;

import android.util.Log;

import com.brightcove.iabparser.ssai.Player;
import com.brightcove.iabparser.ssai.TimingData;
import com.brightcove.iabparser.vmap.AdBreak;
import com.brightcove.iabparser.vmap.VMAP;
import com.brightcove.player.util.functional.Function2;
import com.brightcove.ssai.ad.AdBreakSlot;
import com.brightcove.ssai.ad.AdPod;
import com.brightcove.ssai.timeline.Timeline;

import java.util.Collection;

/**
 * Maps a {@link VMAP} to an {@link AdPod} positioned on the timeline.
 */
public class TimedAdPodMapper implements Function2<VMAP, Long, AdPod> {
    public static final String TAG = TimedAdPodMapper.class.getSimpleName();

    public final Timeline timeline;

    /**
     * Constructor.
     *
     * @param timeline holding the current playback state
     */
    public TimedAdPodMapper(Timeline timeline) {
        this.timeline = timeline;
    }

    @Override
    public AdPod apply(VMAP vmap, Long timestamp) throws Exception {
        AdPod adPod = AdPod.createEmpty();
        // A negative timestamp yields an empty pod, which VmapMetadataListener does not deliver.
        if (timestamp < 0) {
            Log.w(TAG, "The playhead position cannot be negative");
            return adPod;
        }

        // Requires both extensions and player. If either is missing, this throws and the caller
        // drops the frame.
        Player player = vmap.getExtensions().getPlayer();
        TimingData timingData = player.getTimingData();
        long playhead = adjustPlayhead(timestamp, timingData);
        adPod = AdPod.create(playhead);

        // Breaks are laid end to end. Example: playhead 100000 with breaks of 15000 and 30000
        // gives starts at 100000 and 115000.
        long nextStartTime = 0;
        for (AdBreak adBreak : vmap.getAdBreakList()) {
            // A new mapper per break reads the content length current at that moment.
            AdBreakMapper mapper = new AdBreakMapper(timeline.getContentLength());
            long timelinePosition = playhead + nextStartTime;
            AdBreakSlot slot = AdBreakSlot.applyFunction(timelinePosition, adBreak, mapper);
            adPod.addAdBreak(slot);
            nextStartTime += slot.getDuration();
        }

        // handle if specified ad break did not result in a break with sufficient duration
        if (timingData != null && timingData.getAdBreakDurationMs() > adPod.getDuration()) {
            long startOffset;
            long requestedDuration;

            if (adPod.getAdBreaks().isEmpty()) {
                startOffset = adjustPlayhead(timestamp, timingData);
                requestedDuration = timingData.getAdBreakDurationMs();
            } else {
                startOffset = adPod.getEndPosition();
                requestedDuration = timingData.getAdBreakDurationMs() - adPod.getDuration();
            }

            long endOffset = startOffset + requestedDuration;

            AdBreakSlot adBreakSlot = AdBreakSlot.createDefault(startOffset, endOffset);
            adPod.addAdBreak(adBreakSlot);
        }

        return adPod;
    }

    /*
     * Moves the timestamp back by the part of the ad break that has already elapsed, then snaps it
     * to the start of a known ad pod near that position, if any.
     *
     * @param timestamp the player timestamp we want to match
     * @param timingData optional metadata required this specific adjustment
     * @return the adjusted player timestamp
     */
    public final long adjustPlayhead(long timestamp, TimingData timingData) {
        // Subtracts the part of the break already elapsed. Example: duration 30000, remaining
        // 20000 and timestamp 110000 give 100000.
        long avoidance = timingData == null ? 0L : timingData.getAdBreakDurationMs() - timingData.getAdBreakRemainingMs();
        long adjusted = timestamp - avoidance;

        AdPod adPod = findAdPodNear(adjusted);
        // Snapping to a known pod makes repeated metadata for the same break map to the same start
        // position.
        return adPod != null ? adPod.getStartPosition() : adjusted;
    }

    /*
     * Finds an ad pod of the timeline that starts close to the given timestamp.
     *
     * @param timestamp to retrieve a resolved AdPod
     * @return the AdPod starting within the tolerance of this timestamp, else null
     */
    public final AdPod findAdPodNear(long timestamp) {
        // tolerance for matching an existing ad pod
        final long adPodDiffMs = 500;
        Collection<AdPod> collection = timeline.getAdPods();
        for (AdPod adPod : collection) {
            long diffMs = Math.abs(adPod.getStartPosition() - timestamp);
            // The match is strict, under 500 ms. The first match in the timeline's iteration order
            // wins.
            if (diffMs < adPodDiffMs) {
                return adPod;
            }
        }
        return null;
    }
}
