/* Stand-in for the parts of the Brightcove SSAI plugin missing from the kept sources (not served by any registry): only the members those sources call. */
package com.brightcove.ssai.ad;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One ad pod: consecutive ad breaks starting at a stream position. Positions are stream
 * milliseconds (ads included); the relative offset is where the pod sits in the content alone.
 */
public class AdPod {
    private final long startPosition;
    private final List<AdBreakSlot> adBreaks = new ArrayList<>();
    private long relativeOffset;
    private long playheadPosition = -1L;

    public AdPod(long startPosition) {
        this.startPosition = startPosition;
    }

    public static AdPod create(long startPosition) {
        return new AdPod(startPosition);
    }

    public static AdPod createEmpty() {
        return new AdPod(-1L);
    }

    public void addAdBreak(AdBreakSlot slot) {
        adBreaks.add(slot);
    }

    public List<AdBreakSlot> getAdBreaks() {
        return Collections.unmodifiableList(adBreaks);
    }

    public boolean isEmpty() {
        return adBreaks.isEmpty();
    }

    public long getStartPosition() {
        return adBreaks.isEmpty() ? startPosition : Math.min(startPosition, adBreaks.get(0).getStartTime());
    }

    public long getEndPosition() {
        long end = getStartPosition();
        for (AdBreakSlot slot : adBreaks) {
            end = Math.max(end, slot.getEndTime());
        }
        return end;
    }

    public long getDuration() {
        return getEndPosition() - getStartPosition();
    }

    public long getAbsoluteOffset() {
        return getStartPosition();
    }

    public long getAbsoluteEndPosition() {
        return getEndPosition();
    }

    public long getRelativeOffset() {
        return relativeOffset;
    }

    public void setRelativeOffset(long relativeOffset) {
        this.relativeOffset = relativeOffset;
    }

    public boolean contains(long position) {
        return !adBreaks.isEmpty() && position >= getStartPosition() && position < getEndPosition();
    }

    public AdBreakSlot getAdBreakAt(long position) {
        for (AdBreakSlot slot : adBreaks) {
            if (position >= slot.getStartTime() && position < slot.getEndTime()) {
                return slot;
            }
        }
        return null;
    }

    public AdBreakSlot findAdBreakSlotAt(long position) {
        return getAdBreakAt(position);
    }

    public VastAd getAdAt(long position) {
        AdBreakSlot slot = getAdBreakAt(position);
        return slot != null ? slot.findAdAt(position) : null;
    }

    public VastAd findAdAt(long position) {
        for (AdBreakSlot slot : adBreaks) {
            VastAd ad = slot.findAdAt(position);
            if (ad != null) {
                return ad;
            }
        }
        return null;
    }

    public long getPlayheadPosition() {
        return playheadPosition;
    }

    public long getCurrentPosition() {
        return playheadPosition;
    }

    public void setPlayheadPosition(long position) {
        playheadPosition = position;
    }

    /** The time of the pod that no ad fills (slate, server padding). */
    public long getSavings() {
        long ads = 0L;
        for (AdBreakSlot slot : adBreaks) {
            for (VastAd ad : slot.getAds()) {
                ads += ad.getDuration();
            }
        }
        return Math.max(getDuration() - ads, 0L);
    }

    @Override
    public String toString() {
        return "AdPod{start=" + getStartPosition() + ", end=" + getEndPosition() + ", breaks=" + adBreaks.size() + "}";
    }
}
