package com.brightcove.ssai.live;

import com.brightcove.ssai.ad.AdPod;

/**
 * Receives the configured {@link AdPod}.
 */
public interface TimedAdPodListener {

    /**
     * Notifies a client when an SSAI ad pod enters the playback stream.
     *
     * @param adPod containing all runtime information for server side ads
     */
    void onTimedAdPod(AdPod adPod);
}
