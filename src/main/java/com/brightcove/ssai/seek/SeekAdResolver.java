package com.brightcove.ssai.seek;

import com.brightcove.ssai.ad.AdPod;
import com.brightcove.ssai.timeline.Timeline;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Queue;

/**
 * Retrieves the ad pods of a Live VMAP timeline in a given range.
 *
 * Only the last ad pod in the range is returned, if any is found.
 */
public class SeekAdResolver {

    /**
     * Finds the ads that lie between {@code fromPosition} and {@code toPosition}
     *
     * @param timeline the underlying timeline
     * @param fromPosition the 'from' position
     * @param toPosition the 'to' position
     * @return returns a {@link Deque} of ads that are positioned between
     * {@code fromPosition} and {@code toPosition}.
     */
    public final Deque<AdPod> findAdsInRange(Timeline timeline, long fromPosition, long toPosition) {

        final Deque<AdPod> adPodsInRange = new ArrayDeque<>();
        final long maxTimelinePosition = timeline.getMaxPosition();
        // Both positions must lie within 0 to the timeline's maximum and must differ. Otherwise
        // the result is empty.
        final boolean validPositions = fromPosition >= 0 && fromPosition <= maxTimelinePosition
                && toPosition >= 0 && toPosition <= maxTimelinePosition
                && fromPosition != toPosition;

        if (validPositions) {
            final long swap;
            // A backward seek is swapped, so the direction does not matter.
            if (fromPosition > toPosition) {
                swap = fromPosition;
                fromPosition = toPosition;
                toPosition = swap;
            }

            for (AdPod adPod : timeline.getAdPods()) {
                long adPodPosition = adPod.getStartPosition();

                // Both ends are inclusive. Pods keep the timeline's iteration order.
                if (adPodPosition >= fromPosition
                        && adPodPosition <= toPosition) {
                    adPodsInRange.add(adPod);
                }
            }
        }

        return adPodsInRange;
    }

    /**
     * Find the last ad pod that lies in between the from and to positions.
     *
     * @param timeline timeline instance reference
     * @param fromPosition start position where the ad pod playback should be done from
     * @param toPosition end position no further ads can be played
     * @return a queue holding the last ad pod in the range, or an empty queue
     */
    public Queue<AdPod> findLastAdInRange(Timeline timeline, long fromPosition, long toPosition) {
        Deque<AdPod> adPodsInRange = findAdsInRange(timeline, fromPosition, toPosition);
        Deque<AdPod> lastAdPod = new ArrayDeque<>();
        if (!adPodsInRange.isEmpty()) {
            // "Last" means last in the timeline's iteration order, not necessarily the latest
            // position.
            lastAdPod.add(adPodsInRange.getLast());
        }

        return lastAdPod;
    }

}
