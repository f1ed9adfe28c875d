/* Stand-in for the parts of the Brightcove SSAI plugin missing from the kept sources (not served by any registry): only the members those sources call. */
package com.brightcove.ssai.timeline;

import com.brightcove.player.view.BaseVideoView;
import com.brightcove.ssai.ad.AdPod;
import com.brightcove.ssai.timeline.ticker.TickListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/** Follows the playhead over a timeline and tells its listeners when an ad pod starts and ends. */
public class AdTimeline implements TickListener {
    public interface Listener {
        void onAdPodStarted(AdPod pod, long position);

        void onAdPodProgress(AdPod pod, long position);

        void onAdPodEnded(AdPod pod, long position);
    }

    private final BaseVideoView videoView;
    private final Timeline timeline;
    private final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();
    private AdPod currentAdPod;

    public AdTimeline(BaseVideoView videoView, Timeline timeline) {
        this.videoView = videoView;
        this.timeline = timeline;
    }

    public Timeline getTimeline() {
        return timeline;
    }

    public BaseVideoView getVideoView() {
        return videoView;
    }

    public AdPod getCurrentAdPod() {
        return currentAdPod;
    }

    /** The stream positions at which the ad pods start. */
    public List<Long> getAdBreakPositions() {
        List<Long> positions = new ArrayList<>();
        for (AdPod pod : timeline.getAdPods()) {
            positions.add(pod.getStartPosition());
        }
        return positions;
    }

    public Collection<AdPod> getAdPods() {
        return timeline.getAdPods();
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onTick(long oldPosition, long newPosition) {
        AdPod pod = timeline.getAdPodAt(newPosition);
        if (currentAdPod != null && currentAdPod != pod) {
            AdPod ended = currentAdPod;
            currentAdPod = null;
            for (Listener listener : listeners) {
                listener.onAdPodEnded(ended, newPosition);
            }
        }
        if (pod != null) {
            pod.setPlayheadPosition(newPosition);
            if (currentAdPod != pod) {
                currentAdPod = pod;
                for (Listener listener : listeners) {
                    listener.onAdPodStarted(pod, newPosition);
                }
            }
            for (Listener listener : listeners) {
                listener.onAdPodProgress(pod, newPosition);
            }
        }
    }

    public void release() {
        listeners.clear();
        currentAdPod = null;
    }
}
