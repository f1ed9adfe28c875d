/*
 * Exception that carries a list of tracking events, reports through hasTrackingEvents whether any
 * are present, and compares two instances by class and by their event lists.
 */
package com.brightcove.ssai.exception;

import com.brightcove.ssai.tracking.TrackingEvent;

import java.util.Objects;

import java.util.List;

public class TrackingException extends Exception {
    public final List<TrackingEvent> trackingEvents;

    public TrackingException(List<TrackingEvent> trackingEvents) {
        this.trackingEvents = trackingEvents;
    }

    public List<TrackingEvent> getTrackingEvents() {
        return trackingEvents;
    }

    public boolean hasTrackingEvents() {
        // A null list and an empty list both count as having no events.
        return this.trackingEvents != null && !trackingEvents.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TrackingException that = (TrackingException) o;
        return Objects.equals(trackingEvents, that.trackingEvents);
    }

    @Override
    public int hashCode() {
        // A null list hashes to 0, matching equals, which treats two null lists as equal.
        return trackingEvents != null ? trackingEvents.hashCode() : 0;
    }
}
