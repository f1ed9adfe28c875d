/*
 * Static entry points that block setters call with the block and the requested pod, offset or
 * duration, instead of writing that value into the block.
 */
package com.brightcove.ssai.timeline.block;

import com.brightcove.ssai.ad.AdPod;

/**
 * Notifies changes triggered over a {@link Block}
 */
public final class BlockNotifier {

    public static void notifyPodChanged(Block block, AdPod pod) {

    }

    public static void notifyAbsoluteOffset(Block block, long absoluteOffsetMs) {

    }

    public static void notifyDurationChanged(Block block, long durationMs) {

    }

    public static void notifyRelativeOffset(Block block, long relativeOffsetMs) {

    }
}
