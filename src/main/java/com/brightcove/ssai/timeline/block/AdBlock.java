/*
 * Wraps an AdPod as a timeline block that always reports itself as an ad and takes its absolute
 * offset, relative offset and duration from that pod. Setters for those values store nothing here
 * and only pass the request to BlockNotifier. The pod itself can be swapped only when the block
 * was built as dynamic.
 */
package com.brightcove.ssai.timeline.block;

import com.brightcove.player.util.Objects;
import com.brightcove.ssai.ad.AdPod;

/**
 * An {@link AdBlock} is a {@link com.brightcove.ssai.timeline.Timeline}'s {@link Block} constructed using an {@link AdPod}.
 */
public class AdBlock implements Block {

    /**
     * Every timing getter reads this field, so replacing the pod changes all reported offsets and
     * the duration at once.
     */
    public AdPod adPod;
    public final boolean dynamic;

    public AdBlock(AdPod adPod) {
        // Blocks built this way are static, so a later setPod call leaves the pod unchanged.
        this(adPod, false);
    }

    public AdBlock(AdPod adPod, boolean dynamic) {
        this.adPod = Objects.requireNonNull(adPod, "AdPod must not be null");
        this.dynamic = dynamic;
    }

    @Override
    public long getAbsoluteOffset() {
        return adPod.getAbsoluteOffset();
    }

    @Override
    public long getDuration() {
        return adPod.getDuration();
    }

    @Override
    public long getRelativeOffset() {
        return adPod.getRelativeOffset();
    }

    @Override
    public boolean isAd() {
        return true;
    }

    @Override
    public AdPod getPod() {
        return adPod;
    }

    public boolean isDynamic() {
        return dynamic;
    }

    @Override
    public void setAbsoluteOffset(long absoluteOffset) {
        // The value is not stored here, so getAbsoluteOffset keeps returning the pod's offset.
        BlockNotifier.notifyAbsoluteOffset(this, absoluteOffset);
    }

    @Override
    public void setDuration(long durationMs) {
        BlockNotifier.notifyDurationChanged(this, durationMs);
    }

    @Override
    public void setPod(AdPod pod) {
        // The pod can only be replaced on a dynamic block
        if(this.dynamic) {
            // On a static block the call returns without any change; on a dynamic one a null pod
            // is rejected by requireNonNull.
            this.adPod = Objects.requireNonNull(pod, "AdPod must not be null");
        }
    }

    @Override
    public void setRelativeOffset(long relativeOffsetMs) {
        BlockNotifier.notifyRelativeOffset(this, relativeOffsetMs);
    }

    @Override
    public String toString() {
        return "AdBlock{" +
                "mAdPod=" + adPod +
                ", mDurationMs=" + getDuration() +
                ", mAbsoluteOffsetMs=" + getAbsoluteOffset() +
                ", mRelativeOffsetMs=" + getRelativeOffset() +
                ", mIsDynamic=" + isDynamic() +
                ", isAd=" + isAd() +
                '}';
    }
}
