/* Stand-in for the parts of the Brightcove SSAI plugin missing from the kept sources (not served by any registry): only the members those sources call. */
package com.brightcove.ssai.timeline;

import com.brightcove.ssai.ad.AdPod;
import com.brightcove.ssai.timeline.block.AdBlock;
import com.brightcove.ssai.timeline.block.Block;
import com.brightcove.ssai.timeline.block.ContentBlock;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The stream as content and ad pods. Positions are stream milliseconds (ads included); the
 * original position is the position in the content alone. A STATIC timeline (VOD) is fixed by
 * the VMAP; a DYNAMIC one (live) gets its pods as they arrive and its bounds from the player.
 */
public class Timeline {
    public enum Mode { STATIC, DYNAMIC }

    private final Mode mode;
    private final long streamDuration;
    private final List<AdPod> adPods = new ArrayList<>();
    private long minPosition;
    private long maxPosition;

    public Timeline(Mode mode, long streamDuration, Collection<AdPod> pods) {
        this.mode = mode;
        this.streamDuration = streamDuration;
        this.maxPosition = streamDuration;
        for (AdPod pod : pods) {
            addAdPod(pod);
        }
    }

    public Mode getType() {
        return mode;
    }

    public synchronized void addAdPod(AdPod pod) {
        if (pod == null || pod.isEmpty()) {
            return;
        }
        for (int i = adPods.size() - 1; i >= 0; i--) {
            if (adPods.get(i).getStartPosition() == pod.getStartPosition()) {
                adPods.remove(i);
            }
        }
        int index = 0;
        while (index < adPods.size() && adPods.get(index).getStartPosition() < pod.getStartPosition()) {
            index++;
        }
        adPods.add(index, pod);
        long adsBefore = 0L;
        for (AdPod each : adPods) {
            each.setRelativeOffset(each.getStartPosition() - adsBefore);
            adsBefore += each.getDuration();
        }
    }

    public synchronized Collection<AdPod> getAdPods() {
        return new ArrayList<>(adPods);
    }

    public synchronized long getAdsDuration() {
        long total = 0L;
        for (AdPod pod : adPods) {
            total += pod.getDuration();
        }
        return total;
    }

    /** The length of the content without the ads. */
    public long getContentLength() {
        return mode == Mode.STATIC ? Math.max(streamDuration - getAdsDuration(), 0L) : maxPosition;
    }

    /** The length of the whole stream, ads included. */
    public long getTotalDuration() {
        return mode == Mode.STATIC ? streamDuration : maxPosition;
    }

    public long getDuration() {
        return getTotalDuration();
    }

    public long getMaxPosition() {
        return maxPosition;
    }

    public long getMinPosition() {
        return minPosition;
    }

    public void updateBounds(long minPosition, long maxPosition) {
        this.minPosition = minPosition;
        this.maxPosition = maxPosition;
    }

    public synchronized void reset() {
        if (mode == Mode.DYNAMIC) {
            adPods.clear();
            minPosition = 0L;
            maxPosition = 0L;
        }
    }

    /** Content and ad blocks in stream order. */
    public synchronized List<Block> getBlocks() {
        List<Block> blocks = new ArrayList<>();
        long position = 0L;
        long relative = 0L;
        for (AdPod pod : adPods) {
            if (pod.getStartPosition() > position) {
                long length = pod.getStartPosition() - position;
                blocks.add(ContentBlock.createStatic(length, position, relative));
                relative += length;
            }
            blocks.add(new AdBlock(pod, mode == Mode.DYNAMIC));
            position = pod.getEndPosition();
        }
        if (getTotalDuration() > position) {
            blocks.add(ContentBlock.createStatic(getTotalDuration() - position, position, relative));
        }
        return Collections.unmodifiableList(blocks);
    }

    public synchronized Block findBlockAt(long position) {
        for (Block block : getBlocks()) {
            if (position >= block.getAbsoluteOffset() && position < block.getAbsoluteOffset() + block.getDuration()) {
                return block;
            }
        }
        return null;
    }

    public Block getBlockAt(long position) {
        return findBlockAt(position);
    }

    public synchronized AdPod getAdPodAt(long position) {
        for (AdPod pod : adPods) {
            if (pod.contains(position)) {
                return pod;
            }
        }
        return null;
    }

    public boolean isInAdBlock(long position) {
        return getAdPodAt(position) != null;
    }

    /** The content position of a stream position: the ads before it are left out. */
    public synchronized long getOriginalPosition(long streamPosition) {
        long adsBefore = 0L;
        for (AdPod pod : adPods) {
            if (pod.getEndPosition() <= streamPosition) {
                adsBefore += pod.getDuration();
            } else if (pod.contains(streamPosition)) {
                adsBefore += streamPosition - pod.getStartPosition();
            }
        }
        return streamPosition - adsBefore;
    }

    /** The stream position of a content position: the ads before it are added. */
    public synchronized long getStreamPosition(long originalPosition) {
        long position = originalPosition;
        for (AdPod pod : adPods) {
            if (pod.getRelativeOffset() < originalPosition) {
                position += pod.getDuration();
            }
        }
        return position;
    }
}
