/*
 * Runs every trigger on each ticker step and hands any returned tracking events to the datasource
 * for sending. The enabled flag is set from tracking toggle updates and only gates the datasource
 * call, so triggers still run and emit their own player events while tracking is off. Send errors
 * are logged when they are TrackingExceptions and otherwise dropped; success needs no action.
 */
package com.brightcove.ssai.tracking.timed;

import android.util.Log;

import com.brightcove.player.util.Objects;
import com.brightcove.ssai.data.source.Callback2;
import com.brightcove.ssai.timeline.Timeline;
import com.brightcove.ssai.timeline.ticker.TickListener;
import com.brightcove.ssai.tracking.TrackerDatasource;
import com.brightcove.ssai.tracking.TrackingEvent;
import com.brightcove.ssai.tracking.TrackingInfo;
import com.brightcove.ssai.tracking.TrackingStateListener;
import com.brightcove.ssai.tracking.TrackingTarget;
import com.brightcove.ssai.exception.TrackingException;

import java.util.List;

/**
 * Handles tracking of {@link TrackingEvent} depending on the given {@link com.brightcove.ssai.timeline.ticker.Ticker} ticks.
 */
public class TimedTracker implements TrackingTarget, TickListener, TrackingStateListener {

    public final static String TAG = "e";
    /**
     * Starts true in the constructor and changes only through onTrackingToggled.
     */
    public boolean isEnabled;

    public final Timeline timeline;
    public final TrackerDatasource datasource;
    /**
     * Evaluated in list order on every tick, so the order TimedTriggers builds decides which
     * events are sent first.
     */
    public final List<TimedTrigger> triggers;

    public static TimedTracker create(Timeline timeline,
                                      TrackerDatasource datasource,
                                      List<TimedTrigger> triggers) {
        return new TimedTracker(timeline, datasource, triggers);
    }

    public TimedTracker(Timeline timeline,
                         TrackerDatasource datasource,
                         List<TimedTrigger> triggers) {
        Objects.requireNonNull(timeline, "Timeline cannot be null");
        Objects.requireNonNull(datasource, "TrackerDatasource cannot be null");
        Objects.requireNonNull(triggers, "TimedTrackingTrigger cannot be null");
        this.timeline = timeline;
        this.datasource = datasource;
        this.triggers = triggers;
        isEnabled = true;
    }

    @Override
    public void onTrackingToggled(TrackingInfo trackingInfo) {
        isEnabled = trackingInfo.isTrackingEnabled();
    }

    @Override
    public void onTick(long oldPosition, long newPosition) {
        // The old and new positions come straight from the ticker, which reports only forward
        // steps.
        checkTriggers(oldPosition, newPosition);
    }

    @Override
    public Timeline getTimeline() {
        return timeline;
    }

    public final void checkTriggers(long oldOffset, long newOffset) {
        for (TimedTrigger trigger : triggers) {
            // Called before the enabled check, so a trigger's emitter events happen even when
            // sending is disabled.
            List<TrackingEvent> trackingEvents = trigger.getTrackingEvents(timeline, oldOffset, newOffset);

            // An empty result from one trigger skips the datasource, but the loop still goes on to
            // the remaining triggers.
            if (!trackingEvents.isEmpty() && isEnabled) {
                trackEvents(trackingEvents);
            }
        }
    }

    @Override
    public void trackEvents(List<TrackingEvent> trackingEvents) {
        Objects.requireNonNull(trackingEvents, "TrackingEvents cannot be null");
        datasource.sendBeacons(trackingEvents, new Callback2<List<TrackingEvent>>() {
                @Override
                public void onSuccess(List<TrackingEvent> data) {
                }
                @Override
                public void onError(Throwable error) {
                    // Other error types are ignored; a TrackingException also carries the events
                    // that failed, and these are logged with it.
                    if(error instanceof TrackingException) {
                        Log.e(TAG, "Error uris: " + ((TrackingException)error).getTrackingEvents(), error);
                    }
                }
            });
    }
}
