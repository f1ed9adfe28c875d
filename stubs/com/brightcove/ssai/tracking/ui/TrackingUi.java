/* Stand-in for the parts of the Brightcove SSAI plugin missing from the kept sources (not served by any registry): only the members those sources call. */
package com.brightcove.ssai.tracking.ui;

import com.brightcove.player.event.AbstractComponent;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.ssai.tracking.TrackingInfo;
import com.brightcove.ssai.tracking.TrackingStateListener;

/** Holds the session's tracker and switches it on or off on "toggleTracking" {"trackingEnabled"}. */
public class TrackingUi<T> extends AbstractComponent {
    private final T tracker;

    public TrackingUi(EventEmitter eventEmitter, T tracker) {
        super(eventEmitter, TrackingUi.class);
        this.tracker = tracker;
        addListener("toggleTracking", event -> {
            if (tracker instanceof TrackingStateListener) {
                boolean enabled = Boolean.TRUE.equals(event.properties.get("trackingEnabled"));
                ((TrackingStateListener) tracker).onTrackingToggled(
                        new TrackingInfo.Builder().setClientOnlyTracking(enabled).build());
            }
        });
    }

    public static <T> TrackingUi<T> create(EventEmitter eventEmitter, T tracker) {
        return new TrackingUi<>(eventEmitter, tracker);
    }

    public T getTracker() {
        return tracker;
    }
}
