package com.brightcove.ssai.tracking;

import com.brightcove.ssai.data.source.Callback2;

import java.util.List;

/**
 * Sends VAST tracking beacons.
 */
public interface TrackerDatasource {

    /**
     * Sends the beacons of the given tracking events.
     * @param trackingEvents a events of type {@link TrackingEvent} containing tracking info to be tracked
     * @param callback an object to notify success or error cases
     */
    void sendBeacons(List<TrackingEvent> trackingEvents, Callback2<List<TrackingEvent>> callback);
}
