/* Stand-in for the parts of the Brightcove SSAI plugin missing from the kept sources (not served by any registry): only the members those sources call. */
package com.brightcove.ssai;

import com.brightcove.player.event.AbstractComponent;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventType;
import com.brightcove.ssai.timeline.ticker.TickListener;
import com.brightcove.ssai.timeline.ticker.Ticker;

import java.util.HashMap;
import java.util.Map;

/** Runs the ticker while the player plays and emits "adTick" {oldPosition, newPosition} on each tick. */
public class AdEventTracker extends AbstractComponent {
    private final Ticker ticker;
    private final TickListener eventTickListener;

    public AdEventTracker(EventEmitter eventEmitter, Ticker ticker) {
        super(eventEmitter, AdEventTracker.class);
        this.ticker = ticker;
        this.eventTickListener = (oldPosition, newPosition) -> {
            Map<String, Object> properties = new HashMap<>();
            properties.put("oldPosition", oldPosition);
            properties.put("newPosition", newPosition);
            eventEmitter.emit("adTick", properties);
        };
        addListener(EventType.DID_PLAY, event -> ticker.start(Ticker.TickSource.PLAYER));
        addListener(EventType.DID_PAUSE, event -> ticker.stop());
        addListener(EventType.DID_STOP, event -> ticker.stop());
        addListener(EventType.COMPLETED, event -> ticker.stop());
        addListener(EventType.DID_SEEK_TO, event -> {
            if (ticker.isRunning()) {
                ticker.startFrom(event.getLongProperty("seekPosition"));
            }
        });
    }

    public TickListener getEventTickListener() {
        return eventTickListener;
    }
}
