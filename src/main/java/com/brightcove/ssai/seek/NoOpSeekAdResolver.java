package com.brightcove.ssai.seek;

import com.brightcove.ssai.ad.AdPod;
import com.brightcove.ssai.timeline.Timeline;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * This is a no operation implementation of seek ads.
 *
 * It never returns any ads when the user seeks to a position.
 */
public class NoOpSeekAdResolver {
    /**
     * No operation to perform to fetch ads for seek ad resolver.
     *
     * @param timeline timeline reference
     * @param fromPosition from which the user seeked
     * @param toPosition to which the user seeked
     * @return empty seek ads
     */
    public Queue<AdPod> findAds(Timeline timeline,
                                                         long fromPosition,
                                                         long toPosition) {
        // All arguments are ignored. A new empty queue is returned on every call, so callers can
        // modify it freely.
        return new ArrayDeque<>();
    }
}
