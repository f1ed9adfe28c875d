/*
 * Holds one ad break as an id, a start and end time and a queue of VastAd entries, built by
 * AdBreakMapper through create or as a placeholder through createDefault. findAdAt and hasSlate
 * scan the queue, and getAds exposes it read-only.
 */
package com.brightcove.ssai.ad;

import com.brightcove.player.util.functional.Function2;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;

public class AdBreakSlot {
    public String id;
    public long startTime;
    public long endTime;
    public Deque<VastAd> ads;

    public AdBreakSlot(String id, long startTime, long endTime, Deque<VastAd> ads) {
        this.id = id;
        this.startTime = startTime;
        this.endTime = endTime;
        this.ads = ads;
    }

    /**
     * Swaps the argument order so callers can pass the time first; it only delegates to the
     * mapper.
     */
    public static <T> AdBreakSlot applyFunction(Long time, T source, Function2<T, Long, AdBreakSlot> function) throws Exception {
        return function.apply(source, time);
    }

    public static AdBreakSlot create(String breakId, long start, long end, Collection<VastAd> ads) {
        // Copies the ads into a new deque, so later changes to the caller's collection do not
        // reach the slot.
        return new AdBreakSlot(breakId, start, end, new ArrayDeque<>(ads));
    }

    /**
     * Builds a slot with an empty id whose only entry is an EmptyAd spanning the same start and
     * end.
     */
    public static AdBreakSlot createDefault(long start, long end) {
        EmptyAd ad = new EmptyAd(start, end);
        Deque<VastAd> ads = new ArrayDeque<>();
        ads.add(ad);
        return new AdBreakSlot("", start, end, ads);
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Both bounds are inclusive and the last match wins: with ads at 0–10000 and 10000–20000, time
     * 10000 returns the second ad. Returns null when no ad covers the time.
     */
    public VastAd<?> findAdAt(long time) {
        VastAd it = null;
        for (VastAd ad : ads) {
            if (time >= ad.getStartTime() && time <= ad.getEndTime()) {
                it = ad;
            }
        }
        return it;
    }

    /** Returns an unmodifiable view of the ads, in the order they were added */
    public Collection<VastAd> getAds() {
        return Collections.unmodifiableCollection(ads);
    }

    public long getDuration() {
        return endTime - startTime;
    }

    public boolean hasSlate() {
        for (VastAd ad : getAds()) {
            if (ad.getKind() == VastAd.AdKind.SLATE) {
                return true;
            }
        }

        return false;
    }
}
