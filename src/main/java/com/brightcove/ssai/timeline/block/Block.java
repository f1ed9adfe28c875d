package com.brightcove.ssai.timeline.block;

import com.brightcove.ssai.ad.AdPod;

/**
 * Represents a block in the {@link com.brightcove.ssai.timeline.Timeline} object.
 * A block might wrap data which could be used to retrieve an {@link AdPod} or just content into
 * an {@link com.brightcove.ssai.timeline.Timeline}.
 */
public interface Block {

    /**
     * Absolute offset in milliseconds of this Block relative to the parent {@link com.brightcove.ssai.timeline.Timeline}
     * @return the absolute offset of this Block
     */
    long getAbsoluteOffset();

    /**
     * Duration in milliseconds of this Block
     * @return the duration of this Block
     */
    long getDuration();

    /**
     * Relative offset in milliseconds of this Block
     * @return the relative offset of this Block
     */
    long getRelativeOffset();

    /***
     * Returns true if this is a block representing an ad
     */
    boolean isAd();

    /**
     * A ContentBlock also returns a pod, so callers check isAd before treating the result as an
     * ad.
     */
    AdPod getPod();

    /**
     * Implementations may ignore setters: ContentBlock applies them only when dynamic, and AdBlock
     * replaces only the pod, and only when dynamic.
     */
    void setRelativeOffset(long relativeOffsetMs);

    void setDuration(long durationMs);

    void setPod(AdPod pod);

    void setAbsoluteOffset(long absoluteOffsetMs);
}
