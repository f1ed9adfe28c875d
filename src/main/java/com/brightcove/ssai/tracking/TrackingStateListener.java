package com.brightcove.ssai.tracking;

/**
 * Allows to receive updates on state tracking.
 */
public interface TrackingStateListener {

    /**
     * Notifies tracking was toggled
     * @param trackingInfo the {@link TrackingInfo} object containing tracking data
     */
    void onTrackingToggled(TrackingInfo trackingInfo);
}
