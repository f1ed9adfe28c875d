package com.brightcove.ssai.seek;

import com.brightcove.player.event.AbstractComponent;
import com.brightcove.player.event.Emits;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.event.EventType;
import com.brightcove.player.event.ListensFor;
import com.brightcove.ssai.timeline.Timeline;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Emits(events=EventType.SEEK_TO)
@ListensFor(events={EventType.SEEK_TO, EventType.DID_SEEK_TO})
public class SeekComponent extends AbstractComponent {

    // registered SeekListeners
    public Set<SeekListener> seekListeners = new HashSet<>();
    // Timeline instance
    public Timeline timeline;
    public List<Long> adBreakPositions = new ArrayList<>();

    // One listener handles both events. DID_SEEK_TO only notifies onSeekStarted.
    public class SeekEventListener implements EventListener {
        @Override
        public void processEvent(Event event) {
            final String eventType = event.getType();
            switch (eventType) {
                case EventType.SEEK_TO:
                    handleSeekEvent(event);
                    break;
                case EventType.DID_SEEK_TO:
                    dispatchSeekStarted();
                    break;
            }
        }

        public final void handleSeekEvent(Event event) {
            // the user seeked to a position on the client
            final boolean hasOriginalSeekPosition = event.properties.containsKey("originalSeekPosition")
                    || event.properties.containsKey("originalSeekPositionLong");

            if (!hasOriginalSeekPosition) {
                final long restoreSeekPosition;
                // Long keys are preferred when present; otherwise the integer key is read.
                if (event.properties.containsKey("restoreSeekPositionLong")) {
                    restoreSeekPosition = event.getLongProperty("restoreSeekPositionLong");
                } else {
                    restoreSeekPosition = event.getIntegerProperty("restoreSeekPosition");
                }

                // A value of -1 means no restore. The default seek is cancelled and the target is
                // handed to seek listeners instead of reaching the player.
                if (restoreSeekPosition == -1) {
                    event.preventDefault();
                    event.stopPropagation();

                    long seekToPosition;

                    if (event.properties.containsKey("seekPositionLong")) {
                        seekToPosition = event.getLongProperty("seekPositionLong");
                    } else {
                        seekToPosition = event.getIntegerProperty("seekPosition");
                    }
                    dispatchSeekPosition(seekToPosition);
                } else {
                    restoreOriginalSeekPosition(event, restoreSeekPosition);
                }
            }
        }
    }


    /**
     * Constructor.
     *
     * @param eventEmitter EventEmitter for this component
     * @param timeline Metadata about ad breaks etc
     */
    public SeekComponent(EventEmitter eventEmitter, Timeline timeline) {
        super(eventEmitter, SeekComponent.class);
        this.timeline = timeline;
        final SeekEventListener listener = new SeekEventListener();
        addListener(EventType.SEEK_TO, listener);
        addListener(EventType.DID_SEEK_TO, listener);
    }

    /**
     * Registers a {@link com.brightcove.ssai.seek.SeekListener} to receive the seek to position.
     *
     * @param seekListener interested in responding to the seek position
     * @return true if the listener was added, otherwise false
     */
    public void setAdBreakPositions(List<Long> adBreakPositions) {
        this.adBreakPositions = new ArrayList<>(adBreakPositions);
    }

    public boolean addSeekListener(SeekListener seekListener) {
        // Registering a listener that is already present returns false.
        return seekListeners.add(seekListener);
    }

    public final void dispatchSeekStarted() {
        for (SeekListener seekListener : seekListeners) {
            seekListener.onSeekStarted();
        }
    }

    /**
     * Dispatches the position the user is seeking to.
     *
     * @param seekPosition to fetch ads
     */
    public final void dispatchSeekPosition(long seekPosition) {
        for (SeekListener seekListener : seekListeners) {
            seekListener.onSeekPosition(seekPosition);
        }
    }

    /**
     * Clears all registered {@link SeekListener} instances.
     */
    public void clearSeekListeners() {
        seekListeners.clear();
    }

    @Override
    public void removeListeners() {
        // Seek listeners are dropped along with event listeners, so a detached component
        // dispatches nothing further.
        super.removeListeners();
        clearSeekListeners();
    }

    /**
     * Stores on the event the original seek position for the restored position.
     *
     * @param event Event instance
     * @param restoredSeekPosition position (time) we want to restore user to
     */
    public final void restoreOriginalSeekPosition(Event event, long restoredSeekPosition) {
        long originalSeekPosition = timeline.getOriginalPosition(restoredSeekPosition);
        // The value goes under both keys, as an int and as a long, so readers of either key see it.
        event.properties.put("originalSeekPosition", (int) originalSeekPosition);
        event.properties.put("originalSeekPositionLong", originalSeekPosition);
    }

}
