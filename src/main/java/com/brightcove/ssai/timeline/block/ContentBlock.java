/*
 * Holds a non-ad stretch of the timeline with its own stored duration and offsets, plus a
 * placeholder pod. Dynamic blocks accept later offset and duration updates through the setters,
 * while static blocks keep the values given at creation. Pod changes are never stored and go to
 * BlockNotifier instead.
 */
package com.brightcove.ssai.timeline.block;

import com.brightcove.ssai.ad.AdPod;

/**
 * A {@link ContentBlock} is a {@link com.brightcove.ssai.timeline.Timeline}'s {@link Block} constructed based
 * on absolute, relative offset and duration values.
 */
public class ContentBlock implements Block {

    public long mDurationMs;
    public long mAbsoluteOffsetMs;
    public long mRelativeOffsetMs;
    /**
     * Decides whether setDuration, setAbsoluteOffset and setRelativeOffset write their value or
     * ignore it.
     */
    public boolean mIsDynamic;
    public AdPod mAdPod;

    public static ContentBlock createDynamic() {
        // Every value starts at zero so the timeline can fill it in later through the setters,
        // which a dynamic block accepts.
        return new ContentBlock(0L, 0L, 0L, AdPod.create(-1L), true);
    }

    public static ContentBlock createStatic(long length, long absoluteOffset, long relativeOffset) {
        // The values given here stay fixed, since the setters change nothing on a static block.
        return new ContentBlock(length, absoluteOffset, relativeOffset, AdPod.create(-1L), false);
    }

    public ContentBlock(long durationMs, long absoluteOffsetMs, long relativeOffsetMs, AdPod podWrapper, boolean isDynamic) {
        mDurationMs = durationMs;
        mAbsoluteOffsetMs = absoluteOffsetMs;
        mRelativeOffsetMs = relativeOffsetMs;
        mIsDynamic = isDynamic;
        mAdPod = podWrapper;
    }

    @Override
    public long getDuration() {
        return mDurationMs;
    }

    @Override
    public long getAbsoluteOffset() {
        return mAbsoluteOffsetMs;
    }

    @Override
    public long getRelativeOffset() {
        return mRelativeOffsetMs;
    }

    @Override
    public boolean isAd() {
        return false;
    }

    @Override
    public AdPod getPod() {
        return mAdPod;
    }

    @Override
    public void setDuration(long durationMs) {
        // Ignored on a static block, as are the two offset setters below.
        if (mIsDynamic) {
            mDurationMs = durationMs;
        }
    }

    @Override
    public void setAbsoluteOffset(long absoluteOffsetMs) {
        if (mIsDynamic) {
            mAbsoluteOffsetMs = absoluteOffsetMs;
        }
    }

    @Override
    public void setPod(AdPod pod) {
        // mAdPod is left as it is, so getPod keeps returning the pod set at construction.
        BlockNotifier.notifyPodChanged(this, pod);
    }

    @Override
    public void setRelativeOffset(long relativeOffsetMs) {
        if (mIsDynamic) {
            mRelativeOffsetMs = relativeOffsetMs;
        }
    }

    @Override
    public String toString() {
        return "ContentBlock{" +
                "mAdPod=" + mAdPod +
                ", mDurationMs=" + mDurationMs +
                ", mAbsoluteOffsetMs=" + mAbsoluteOffsetMs +
                ", mRelativeOffsetMs=" + mRelativeOffsetMs +
                ", mIsDynamic=" + mIsDynamic +
                ", isAd=" + isAd() +
                '}';
    }
}
