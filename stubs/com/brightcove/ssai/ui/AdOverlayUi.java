/* Stand-in for the parts of the Brightcove SSAI plugin missing from the kept sources (not served by any registry): only the members those sources call. */
package com.brightcove.ssai.ui;

import com.brightcove.player.view.BaseVideoView;
import com.brightcove.ssai.ad.AdPod;
import com.brightcove.ssai.timeline.AdTimeline;
import com.brightcove.ssai.timeline.block.Block;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ad overlay's state. It draws nothing itself: on each ad pod tick it emits "adOverlayUpdate"
 * with what its config asks to show, for the app's ad controls.
 */
public class AdOverlayUi implements AdTimeline.Listener, AdOverlayConfigListener {
    private final BaseVideoView videoView;
    private final AdTimeline timeline;
    private AdOverlayConfig config = new AdOverlayConfigBuilder().build();
    private List<Block> blocks = new ArrayList<>();

    public AdOverlayUi(BaseVideoView videoView, AdTimeline timeline) {
        this.videoView = videoView;
        this.timeline = timeline;
    }

    public void setConfig(AdOverlayConfig config) {
        this.config = config;
    }

    public AdOverlayConfig getConfig() {
        return config;
    }

    public void setBlocks(List<Block> blocks) {
        this.blocks = new ArrayList<>(blocks);
    }

    public List<Block> getBlocks() {
        return blocks;
    }

    @Override
    public void onAdOverlayConfig(AdOverlayConfig config) {
        setConfig(config);
    }

    @Override
    public void onAdPodStarted(AdPod pod, long position) {
    }

    @Override
    public void onAdPodProgress(AdPod pod, long position) {
        Map<String, Object> properties = new HashMap<>();
        if (config.showAdCounter || config.showNumberOfRemainingAds) {
            int index = 0;
            int count = 0;
            for (com.brightcove.ssai.ad.AdBreakSlot slot : pod.getAdBreaks()) {
                for (com.brightcove.ssai.ad.VastAd ad : slot.getAds()) {
                    count++;
                    if (ad.getStartTime() <= position) {
                        index = count;
                    }
                }
            }
            properties.put("adNumber", index);
            properties.put("adCount", count);
        }
        if (config.showCountdown || config.showAdBreakRemainingTime) {
            properties.put("adBreakRemainingTime", pod.getEndPosition() - position);
        }
        if (config.showAdRemainingTime) {
            com.brightcove.ssai.ad.VastAd ad = pod.findAdAt(position);
            properties.put("adRemainingTime", ad != null ? ad.getEndTime() - position : 0L);
        }
        videoView.getEventEmitter().emit("adOverlayUpdate", properties);
    }

    @Override
    public void onAdPodEnded(AdPod pod, long position) {
    }

    public void removeListeners() {
        timeline.removeListener(this);
        blocks = new ArrayList<>();
    }
}
