package com.brightcove.ssai.live;

import android.util.Log;
import android.util.Pair;

import com.brightcove.player.event.AbstractComponent;
import com.brightcove.player.event.Emits;
import com.brightcove.player.event.EventType;
import com.brightcove.player.event.ListensFor;
import com.brightcove.player.model.Video;
import com.brightcove.player.util.Objects;
import com.brightcove.player.view.BaseVideoView;
import com.brightcove.ssai.data.model.AdSessionData;
import com.brightcove.ssai.data.source.Callback2;
import com.brightcove.ssai.timeline.Timeline;
import com.brightcove.ssai.timeline.TimelineFactory;
import com.brightcove.ssai.tracking.TrackingInfo;
import com.brightcove.ssai.tracking.TrackingStateListener;
import com.brightcove.ssai.ui.AdOverlayConfig;
import com.brightcove.ssai.ui.AdOverlayConfigListener;

import java.util.HashSet;
import java.util.Set;

/**
 * A custom component defining the {@link Timeline} for Live SSAI integration.
 *
 * Appending this listener to {@link BaseVideoView#getEventEmitter()} will register event listeners required
 * to generate a {@link Timeline} relying on {@link com.brightcove.player.event.EventType#VIDEO_DURATION_CHANGED}.
 * The {@link Timeline} is created immediately.
 */
@Emits(events = {})
@ListensFor(events = {EventType.VIDEO_DURATION_CHANGED, EventType.STOP})
public class LiveTimelineComponent extends AbstractComponent {

    // Owns the Timeline for a live stream. Pods from ID3 VMAP frames are added to it, and duration
    // changes move its bounds.
    public static final String TAG = LiveTimelineComponent.class.getSimpleName();

    /* registered AdOverlayConfigListeners */
    public final Set<AdOverlayConfigListener> overlayConfigListeners = new HashSet<>();

    /* registered TrackingConfigListeners */
    public final Set<TrackingStateListener> trackingListeners = new HashSet<>();

    /* Timeline instance */
    public final Timeline timeline;

    /**
     * Constructor.
     *
     * @param videoView to attach listeners too
     * @param video for the given timeline
     * @param onComponentReady a callback indicating the component is ready, not null
     * @throws Exception if the component cannot be set up
     */
    public LiveTimelineComponent(BaseVideoView videoView, Video video,
                                 Callback2<Pair<AdSessionData, Timeline>> onComponentReady
    ) throws Exception {
        super(videoView.getEventEmitter(), LiveTimelineComponent.class);

        // Long-valued keys are used only when both durationLong and minPositionLong are present.
        // Otherwise the integer-valued keys are read.
        addListener(EventType.VIDEO_DURATION_CHANGED, event ->{
            if (event.properties.containsKey("durationLong") && event.properties.containsKey("minPositionLong")) {
                updateTimeline(event.getLongProperty("durationLong"),
                        event.getLongProperty("minPositionLong"),
                        event.getLongProperty("liveWindowDurationLong"));
            } else {
                updateTimeline(event.getLongProperty("duration"),
                        event.getIntegerProperty("minPosition"),
                        event.getIntegerProperty("liveWindowDuration"));
            }
        });

        AdSessionData adSessionData = AdSessionData.createDynamic(video);
        timeline = TimelineFactory.create(adSessionData);

        TimedAdPodMapper podMapper = new TimedAdPodMapper(timeline);
        // Parsed pods go straight into the timeline. Overlay and tracking settings fan out to
        // whatever listeners are registered when they arrive.
        TimedAdPodListener podListener = timeline::addAdPod;
        AdOverlayConfigListener overlayConfigListener = this::dispatchOverlayConfig;
        TrackingStateListener trackingConfigListener = this::dispatchTracking;
        VmapMetadataListener vmapListener = new VmapMetadataListener(podMapper,
                podListener, overlayConfigListener, trackingConfigListener);

        // This listener is what feeds ID3 VMAP metadata into the timeline.
        videoView.getVideoDisplay().setTextInformationFrameListener(vmapListener);

        // deliver the timeline
        Pair<AdSessionData, Timeline> pair = Pair.create(adSessionData, timeline);
        // View.post runs the callback on the UI thread after this constructor has returned. The
        // callback therefore never sees a partly built component.
        videoView.post(() -> onComponentReady.onSuccess(pair));

        // STOP resets the timeline. Registered overlay and tracking listeners stay attached.
        addListener(EventType.STOP, event -> {
            timeline.reset();
        });
    }

    /**
     * Dispatches the {@link AdOverlayConfig} pushed by the Server.
     *
     * @param config to dispatch
     */
    public final void dispatchOverlayConfig(AdOverlayConfig config) {
        // HashSet order is unspecified, so listeners are called in no fixed order. Adding or
        // clearing listeners from inside a callback can throw ConcurrentModificationException.
        for (AdOverlayConfigListener listener : overlayConfigListeners) {
            listener.onAdOverlayConfig(config);
        }
    }

    /**
     * Registers an {@link AdOverlayConfigListener} for Server to Client information about Ads.
     *
     * @param listener interested in receiving latest SSAI {@link AdOverlayConfig}
     * @return true if the listener was added, otherwise false
     */
    public boolean addOverlayConfigListener(AdOverlayConfigListener listener) {
        // Null is rejected. Adding a listener that is already registered returns false.
        Objects.requireNonNull(listener, "AdOverlayConfigListener must not be null");
        return overlayConfigListeners.add(listener);
    }

    /**
     * Registers a {@link TrackingStateListener} for Server to Client information about Tracking.
     *
     * @param listener interested in receiving latest SSAI {@link TrackingInfo}
     * @return true if the listener was added, otherwise false
     */
    public boolean addTrackingListener(TrackingStateListener listener) {
        Objects.requireNonNull(listener, "TrackingConfigListener must not be null");
        return trackingListeners.add(listener);
    }

    /**
     * Dispatches the {@link TrackingInfo} pushed by the Server.
     *
     * @param trackingInfo contains the server/client tracking preference
     */
    public final void dispatchTracking(TrackingInfo trackingInfo) {
        for (TrackingStateListener listener : trackingListeners) {
            listener.onTrackingToggled(trackingInfo);
        }
    }

    /**
     * Clears all registered {@link AdOverlayConfigListener} instances.
     */
    public void clearOverlayConfigListeners() {
        overlayConfigListeners.clear();
    }

    /**
     * Clears all registered {@link TrackingStateListener} instances.
     */
    public void clearTrackingListeners() {
        trackingListeners.clear();
    }

    /*
     * Update the timeline data based on event data.
     */
    public final void updateTimeline(long durationMs, long minPosition, long windowDuration) {
        // Passing -1 as duration marks a live stream. Any other value gives the bounds 0 to
        // duration, and the given minPosition is discarded.
        long maxPosition;
        String message;
        // If we have a valid duration we'll simply use that.
        if (durationMs != -1) {
            maxPosition = durationMs;
            message = String.format("duration: maxPosition: %s duration: %s",
                    maxPosition, durationMs);
            minPosition = 0;
        } else {
            // It is a live stream; max possible position is minPosition + windowDuration.
            maxPosition = minPosition + windowDuration;
            message = String.format("minPosition + windowDuration: minPosition %s maxPosition %s windowDuration %s",
                    minPosition, maxPosition, windowDuration);
        }

        Log.d(TAG, String.format("updateTimeline - setting maxPosition to %s", message));
        timeline.updateBounds(minPosition, maxPosition);
    }
}
