/*
 * Connects server-side ad insertion to a Brightcove video view. processVideo2 first resets state
 * from the previous video. It then does one of three things: refreshes a video whose manifest is
 * stale from the Catalog, hands a live SSAI video to a LiveTimelineComponent, or asks the VMAP
 * processor for ad data. The live and VMAP routes both receive processingCallback, which builds
 * the ad timeline, overlay, trackers, playback and controller objects, subscribes them to the
 * shared ticker, emits adDataReady and adds the video to the view. All per-video fields stay null
 * until that callback succeeds and are nulled again by removeListeners.
 */
package com.brightcove.ssai;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.brightcove.player.controller.SourceSelector;
import com.brightcove.player.edge.Catalog;
import com.brightcove.player.edge.VideoListener;
import com.brightcove.player.event.AbstractComponent;
import com.brightcove.player.event.Emits;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.event.ListensFor;
import com.brightcove.player.metadata.TextInformationFrameListener;
import com.brightcove.player.model.DeliveryType;
import com.brightcove.player.model.Video;
import com.brightcove.player.network.HttpRequestConfig;
import com.brightcove.player.network.HttpService;
import com.brightcove.player.util.Convert;
import com.brightcove.player.util.VideoUtil;
import com.brightcove.player.view.BaseVideoView;
import com.brightcove.ssai.ad.AdPod;
import com.brightcove.ssai.ad.TrackingEventType;
import com.brightcove.ssai.ad.VastAd;
import com.brightcove.ssai.analytics.AdInsightsTracker;
import com.brightcove.ssai.controller.SsaiSourceSelector;
import com.brightcove.ssai.data.model.AdSessionData;
import com.brightcove.ssai.data.source.Callback2;
import com.brightcove.ssai.live.LiveTimelineComponent;
import com.brightcove.ssai.seek.SeekComponent;
import com.brightcove.ssai.timeline.AdTimeline;
import com.brightcove.ssai.timeline.Timeline;
import com.brightcove.ssai.timeline.block.Block;
import com.brightcove.ssai.timeline.ticker.Ticker;
import com.brightcove.ssai.timeline.ticker.TickerFactory;
import com.brightcove.ssai.tracking.TrackingHelper;
import com.brightcove.ssai.tracking.timed.TimedTracker;
import com.brightcove.ssai.tracking.timed.TimedTriggers;
import com.brightcove.ssai.tracking.ui.TrackingUi;
import com.brightcove.ssai.ui.AdControls2;
import com.brightcove.ssai.ui.AdOverlayConfigBuilder;
import com.brightcove.ssai.ui.AdOverlayUi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ListensFor(events = {
        "didSelectSource",
        "didSetSource",
        "startAdBreak"})
@Emits(events = {
        "adDataReady",
        "adError",
        "error",
        "registerPlugin"})
public class SsaiComponent extends AbstractComponent {

    public static final String TAG = "j";
    public final BaseVideoView videoView;
    public final EventEmitter playerEmitter;
    // One ticker for the life of the component. removeListeners calls ticker.reset(), which drops
    // every per-video subscription, so subscribeTicker must run afterwards to re-add the ad event
    // tracker.
    public final Ticker ticker;
    public final AdEventTracker adEventTracker;

    public final HttpService httpService;

    // Per-video objects built in processingCallback.onSuccess and released and nulled in
    // removeListeners. Code that reads them, such as PlayheadListener, must expect null.
    public TrackingUi<TimedTracker> trackingUi;

    public AdController adController;

    public AdTracker adTracker;

    public MediaTracking mediaTracking;

    public AdTimeline timeline;

    public AdOverlayUi overlayUi;

    public SeekComponent seekHandler;

    public AdPlayback adPlayer;

    // Set only in processVideo2's live branch. Whether it is null decides, in onSuccess, whether
    // overlay config and tracking come from the live component or from a fixed default.
    public LiveTimelineComponent liveOrchestrator;

    public final AdControls2 adControls;
    public final VmapRequestProcessor vmapProcessor;
    // Shared by two uses: the VMAP processor uses it to pick the source whose vmap property is
    // fetched, and VOD playback installs it as the view's source selector for one selection.
    public final SsaiSourceSelector ssaiSourceSelector;
    public AdInsightsTracker analytics;

    // Single sink for both live and VMAP results. The Pair holds the session data and the Timeline
    // built from it, and any failure becomes an error event through reportError.
    public final Callback2<Pair<AdSessionData, Timeline>> processingCallback = new Callback2<Pair<AdSessionData, Timeline>>() {
        @Override
        public void onSuccess(Pair<AdSessionData, Timeline> result) {
            AdSessionData adSessionData = result.first;
            Timeline timeline = result.second;
            // DYNAMIC mode marks a live stream. Live streams keep the player's own source selector
            // and take overlay config from the live component.
            boolean isLive = adSessionData.getTimelineMode() == Timeline.Mode.DYNAMIC;
            // The local timeline shadows the field, so the AdTimeline wrapper is reached through
            // SsaiComponent.this. The raw Timeline feeds playback, media tracking, the controller
            // and the timed tracker.
            SsaiComponent.this.timeline = new AdTimeline(videoView, timeline);
            overlayUi = new AdOverlayUi(videoView, SsaiComponent.this.timeline);
            analytics.setPodDuration(timeline.getDuration());
            analytics.setOverlayView(videoView);
            adTracker = new AdTracker(eventEmitter, SsaiComponent.this.timeline).withAnalytics(analytics);
            adPlayer = AdPlayback.create(playerEmitter, timeline).withAnalytics(analytics);
            mediaTracking = MediaTracking.create(playerEmitter, timeline);
            adController = AdController.create(playerEmitter, timeline).withAnalytics(analytics);
            // The timed tracker sends beacons through the component's HttpService. Its triggers
            // are driven by player events.
            TimedTracker itemTracker = TimedTracker.create(timeline,
                    TrackingHelper.create(httpService), TimedTriggers.createTriggers(playerEmitter));
            trackingUi = TrackingUi.create(getEventEmitter(), itemTracker);
            // Every per-tick consumer for this video is registered here. This is why
            // removeListeners must reset the ticker before a new video is set up.
            ticker.addListener(adPlayer.getPlaybackTickListener());
            ticker.addListener(mediaTracking.getMediaTickListener());
            ticker.addListener(adController.getControllerTickListener());
            ticker.addListener(trackingUi.getTracker());
            ticker.addListener(adController.getTimedTracker());
            ticker.addListener(mediaTracking.getTimedTracker());
            ticker.addListener(adPlayer.getTimedTracker());

            // In the live case, overlay config and tracking updates arrive from the live component
            // as the stream changes.
            if (liveOrchestrator != null) {
                liveOrchestrator.addOverlayConfigListener(overlayUi);
                liveOrchestrator.addTrackingListener(itemTracker);
            } else {
                // VOD ads get one fixed overlay with the ad counter, countdown and learn-more
                // control all shown.
                overlayUi.setConfig(new AdOverlayConfigBuilder().setShowAdCounter(true).setShowCountdown(true).setShowLearnMore(true).build());
            }
            // Ad break positions let the seek component react to seeks that cross an ad break.
            seekHandler = new SeekComponent(playerEmitter, timeline);
            seekHandler.setAdBreakPositions(SsaiComponent.this.timeline.getAdBreakPositions());
            SsaiComponent.this.timeline.addListener(overlayUi);
            SsaiComponent.this.timeline.addListener(adTracker);
            adTracker.setTimeline(SsaiComponent.this.timeline);
            ticker.addListener(SsaiComponent.this.timeline);
            // The previous selector is captured and its restoring once-listener is registered
            // before the SSAI selector is swapped in. The first didSelectSource after this point
            // therefore puts the old selector back, so the SSAI selector serves only one
            // selection.
            if (!isLive) {
                // Restore the current source selector once the next source has been selected.
                final SourceSelector currentSourceSelector = videoView.getSourceController().getSourceSelector();
                addOnceListener("didSelectSource", event -> applySourceSelector(currentSourceSelector, event));
            }
            if (!isLive) {
                // Use the SSAI source selector for the next source selection.
                videoView.getSourceController().setSourceSelector(ssaiSourceSelector);
            }
            // adDataReady carries the raw VMAP under vmapResponse and the built Timeline under
            // vmapTimeline.
            Map<String, Object> adData = new HashMap<>();
            adData.put("vmapResponse", adSessionData.getVmap());
            adData.put("vmapTimeline", timeline);
            eventEmitter.emitNow("adDataReady", adData);
            // The video is added only after the selector swap, so any source selection this
            // triggers for VOD goes through the SSAI selector.
            videoView.add(adSessionData.getVideo());
            overlayUi.setBlocks(timeline.getBlocks());
        }

        // bindEvent is the didSelectSource event that fired. Only the captured selector is used.
        private void applySourceSelector(SourceSelector sourceSelector, Event bindEvent) {
            videoView.getSourceController().setSourceSelector(sourceSelector);
        }

        @Override
        public void onError(Throwable error) {
            reportError(error.getMessage(), error);
        }
    };

    // Registered on the player's completed event. It reads the final playhead, sends a closing
    // COMPLETE beacon if an ad is still in progress, and gives trackers a last tick if the ticker
    // has stopped.
    public final class PlayheadListener implements EventListener {

        @Override
        public void processEvent(Event event) {
            // Convert.toLong turns the event's playheadPositionLong property into milliseconds.
            long playheadPositionMs = Convert.toLong(event.properties
                    .get("playheadPositionLong"));
            checkAdCompletion(playheadPositionMs);
            updateTrackers(playheadPositionMs);
        }

        /**
         * Sends the linear COMPLETE beacon for the ad at the playhead when the playhead lies in an
         * ad block whose pod ends later. Example: with a pod ending at 95000 ms and completion at
         * 90000 ms with an ad at 90000, the beacon is sent. If the pod ended at 90000 ms, nothing
         * is sent. Before any callback, trackingUi is null and the method does nothing.
         */
        public final void checkAdCompletion(long playhead) {
            if (trackingUi != null) {
                TimedTracker tracker = trackingUi.getTracker();
                if (tracker != null) {
                    Block currentBlock = tracker.getTimeline().getBlockAt(playhead);
                    if (currentBlock != null && currentBlock.getPod().getAbsoluteEndPosition() > playhead) {
                        Log.w(TAG, "The absolute end position of the ad is longer than the actual video duration");
                        VastAd currentAd = currentBlock.getPod().getAdAt(playhead);
                        if (currentAd != null) {
                            List finishUrls = currentAd.getTrackingsForCreativeType(
                                    TrackingEventType.COMPLETE,
                                    VastAd.CreativeType.LINEAR);
                            TimedTriggers.emitTrackingBeacon(playerEmitter, finishUrls, currentAd, TrackingEventType.COMPLETE);
                        }
                    }
                }
            }
        }

        /**
         * Runs only while the ticker is not running. Each non-null, active target among
         * mediaTracking, adPlayer and adController gets one tick with the playhead as both
         * arguments, so timed events due at the final position still fire.
         */
        public final void updateTrackers(long playheadPositionMs) {
            if (!ticker.isRunning()) {
                for (TickTarget target : new TickTarget[]{mediaTracking, adPlayer, adController}) {
                    if (target != null && target.isActive()) {
                        target.getTimedTracker().onTick(playheadPositionMs, playheadPositionMs);
                    }
                }
            }
        }
    }

    // analytics, ticker and adEventTracker are created before the completed listener and the
    // ticker subscription that use them.
    public SsaiComponent(Context context, final BaseVideoView videoView) {
        super(videoView.getEventEmitter(), SsaiComponent.class);
        this.videoView = videoView;
        this.analytics = new AdInsightsTracker(getEventEmitter());
        this.httpService = new HttpService();
        this.ticker = TickerFactory.create(videoView);
        this.adEventTracker = new AdEventTracker(eventEmitter, ticker);
        this.playerEmitter = videoView.getEventEmitter();
        this.ssaiSourceSelector = new SsaiSourceSelector();
        this.vmapProcessor = new VmapRequestProcessor();
        this.adControls = new AdControls2(context, eventEmitter);
        // Registered once per component, not once per video. The removeListeners override here
        // does not unregister it.
        this.playerEmitter.on("completed", new PlayheadListener());
        registerPlugin();
        subscribeTicker();
    }

    // Used when the manifest TTL is no longer valid. It replaces the requested video's source
    // collections with fresh ones from the Catalog but keeps the requested video's own properties.
    public final void fetchVideoFromCatalog(final Video requestedVideo) {
        VideoListener listener = new VideoListener() {
            @Override
            public void onVideo(Video video) {
                Map<String, Object> properties = requestedVideo.getProperties();
                // Stamps the refresh time on the requested video before it is processed again.
                properties.put("manifestTimestamp", System.currentTimeMillis());
                requestedVideo.getSourceCollections().clear();
                requestedVideo.getSourceCollections().putAll(video.getSourceCollections());
                // When a preferred delivery type was set, sources of other delivery types are
                // removed from the refreshed collections.
                if (properties.containsKey("preferredDeliveryType")) {
                    DeliveryType deliveryType = (DeliveryType) properties.get("preferredDeliveryType");
                    VideoUtil.filterSourcesOnDeliveryType(requestedVideo, deliveryType);
                }
                // Re-enters processVideo2, which resets state again and routes the refreshed
                // video.
                SsaiComponent.this.processVideo2(requestedVideo);
            }
        };

        Catalog catalog = Catalog.getInstance();
        HttpRequestConfig httpRequestConfig = HttpRequestConfig.getInstance();
        // Without a Catalog only an error event is emitted. errorExtra is added when the
        // HttpRequestConfig equals the empty config.
        if (catalog == null) {
            String message = "Catalog object is null. A non-null Catalog object is required.";
            Log.e(TAG, message);
            Map<String, Object> error = new HashMap<>();
            error.put("errorMessage", message);

            if (httpRequestConfig.equals(HttpRequestConfig.empty())) {
                Log.i(TAG, "HttpRequestConfig object is empty.");
                error.put("errorExtra", "HttpRequestConfig object is empty.");
            }
            eventEmitter.emit("error", error);
        } else if (!TextUtils.isEmpty(requestedVideo.getId())) {
            catalog.findVideoByID(requestedVideo.getId(), httpRequestConfig, listener);
        } else if (!TextUtils.isEmpty(requestedVideo.getReferenceId())) {
            catalog.findVideoByReferenceID(requestedVideo.getReferenceId(), httpRequestConfig, listener);
        } else {
            String message = "Either a Video ID or Reference ID property is required.";
            Log.e(TAG, message);
            Map<String, Object> error = new HashMap<>();
            error.put("errorMessage", message);
            eventEmitter.emit("error", error);
        }
    }

    // Always emits error. When an ad pod is current and an ad exists at the pod's playhead, it
    // first emits adError with adInsights. Both events receive the same map, so error then also
    // carries adInsights.
    public final void reportError(String message, Throwable throwable) {
        Map<String, Object> error = new HashMap<>();
        error.put("errorMessage", message);
        error.put("error", throwable);
        if (timeline != null && timeline.getCurrentAdPod() != null) {
            AdPod pod = timeline.getCurrentAdPod();
            VastAd ad = pod.getAdAt(pod.getPlayheadPosition());
            if (ad != null) {
                Map<String, Object> adInsights = analytics.buildAdInsight("ad_error", pod, ad).toMap();
                error.put("adInsights", adInsights);
                eventEmitter.emit("adError", error);
            }
        }
        eventEmitter.emit("error", error);
    }

    // Must run after each ticker.reset(), because the reset also drops the event tick listener.
    public final void subscribeTicker() {
        ticker.addListener(adEventTracker.getEventTickListener());
    }

    // A null video is reported as an error event instead of throwing. Otherwise prior state is
    // reset, and then a stale manifest goes to a Catalog refetch, a video accepted by
    // SsaiUtil.isSsaiVideo goes to the live component, and any other video goes to the VMAP
    // request.
    public void processVideo2(Video video) {
        if (video == null) {
            NullPointerException nullPointerException = new NullPointerException("The Video object is null");
            reportError(nullPointerException.getMessage(), nullPointerException);
            return;
        }
        resetForVideo();
        if (VideoUtil.isManifestTtlValid(video)) {
            if (SsaiUtil.isSsaiVideo(video)) {
                try {
                    // Live SSAI is marked as mid-roll for analytics; the VMAP route below marks it
                    // false.
                    analytics.setInMidRoll(true);
                    // A failure while constructing the live component is turned into an error
                    // event rather than escaping.
                    liveOrchestrator = new LiveTimelineComponent(videoView, video, processingCallback);
                    Log.v("SSAIComponent", "Ending SSAIComponent try for mLiveVideoOrchestrator in processVideo(video)");
                } catch (Exception e) {
                    reportError(e.getMessage(), e);
                }
            } else {
                Log.v("SSAIComponent", "Starting SSAIComponent mSSAIVideoProcessor requestSSAI call in processVideo(video)");
                analytics.setInMidRoll(false);
                vmapProcessor.requestSsai(video, ssaiSourceSelector, processingCallback);
                Log.v("SSAIComponent", "Ending SSAIComponent mSSAIVideoProcessor requestSSAI call in processVideo(video)");
            }
        } else { // Need to fetch video from catalog
            fetchVideoFromCatalog(video);
        }
    }

    // Announces this component to listeners as the plugin named ssai.
    public final void registerPlugin() {
        Map<String, Object> properties = new HashMap<>();
        properties.put("pluginName", "ssai");
        eventEmitter.emit("registerPlugin", properties);
    }

    // Disables the display's text information frame listener, then releases the previous video's
    // objects and resubscribes the ad event tracker to the cleared ticker.
    public final void resetForVideo() {
        videoView.getVideoDisplay().setTextInformationFrameListener(TextInformationFrameListener.DISABLED);
        removeListeners();
        subscribeTicker();
    }

    // Resets the ticker first so no tick reaches objects while they are being released. Each
    // released object is nulled, so a second call only resets the ticker. For the live component,
    // its tracking and overlay listener lists are cleared before its own listeners are removed.
    @Override
    public void removeListeners() {
        ticker.reset();
        if (trackingUi != null) {
            trackingUi.removeListeners();
            trackingUi = null;
        }
        if (adController != null) {
            adController.removeListeners();
            adController = null;
        }
        if (mediaTracking != null) {
            mediaTracking.removeListeners();
            mediaTracking = null;
        }
        if (adPlayer != null) {
            adPlayer.removeListeners();
            adPlayer = null;
        }
        if (timeline != null) {
            timeline.release();
            timeline = null;
        }
        if (overlayUi != null) {
            overlayUi.removeListeners();
            overlayUi = null;
        }
        if (adTracker != null) {
            adTracker.removeListeners();
            adTracker = null;
        }
        if (seekHandler != null) {
            seekHandler.removeListeners();
            seekHandler = null;
        }
        if (liveOrchestrator != null) {
            liveOrchestrator.clearTrackingListeners();
            liveOrchestrator.clearOverlayConfigListeners();
            liveOrchestrator.removeListeners();
            liveOrchestrator = null;
        }
    }
}
