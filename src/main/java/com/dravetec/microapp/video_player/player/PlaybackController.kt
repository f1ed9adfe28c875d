/*
 * Registers one handler per player event on the view's event emitter in setup, keeping each type
 * and token so release can remove them. Setup must come before load, since load does nothing
 * without a view. Load only records the start position and the autoplay wish, then hands the video
 * to the view or to SSAI; the seek and the start happen once the view reports its source is set.
 * Ad-break start and end events toggle a flag that silences content progress, and TimelineHelper
 * maps stream positions to content positions and ad breaks.
 */
package com.dravetec.microapp.video_player.player

import android.content.Context
import com.brightcove.player.edge.VideoParser
import com.brightcove.player.event.Event
import com.brightcove.player.event.EventType
import com.brightcove.player.model.Video
import com.brightcove.player.view.BaseVideoView
import com.brightcove.ssai.SsaiComponent
import com.brightcove.ssai.ad.VastAd
import com.dravetec.core.ads.AdsPlayer
import com.dravetec.domain.model.video.VideoModel
import com.dravetec.microapp.video_player.di.VideoPlayerKoinComponent
import com.dravetec.microapp.video_player.model.AdBreakInfo
import com.dravetec.microapp.video_player.player.timeline.TimelineHelper
import com.dravetec.microapp.video_player.player.track.audio.AudioTrackController
import com.dravetec.microapp.video_player.player.track.text.CaptionsController
import org.json.JSONObject

/**
 * Drives the video view for one title: loads the playback service's video (through the SSAI
 * component when its source carries a VMAP), plays, pauses, seeks and stops it, applies the
 * audio and caption tracks, and reports what the player does to the [VideoActionsCallback].
 * Positions are stream milliseconds; the callback gets content positions (ads left out).
 */
class PlaybackController : VideoPlayerKoinComponent {

    /**
     * Every call comes from a handler registered in setup and is skipped while no callback is set,
     * so calls stop once release clears it.
     */
    interface VideoActionsCallback {
        fun onVideoLoaded(video: Video)

        fun onPlay(positionMs: Long, durationMs: Long)

        fun onPause(positionMs: Long)

        /**
         * Not called between an ad break's start event and its end event.
         */
        fun onProgress(positionMs: Long, durationMs: Long)

        /**
         * Gets the event's seek position mapped through the timeline to content time.
         */
        fun onSeekCompleted(positionMs: Long)

        fun onCompleted(positionMs: Long, durationMs: Long)

        fun onBufferingStateChanged(isBuffering: Boolean)

        fun onCaptionsStateChanged(hasCaptionSources: Boolean)

        fun onAdBreakStarted(adBreakInfo: AdBreakInfo?)

        fun onAdStarted(adBreakInfo: AdBreakInfo?, adId: String, adDurationMs: Long)

        /**
         * remainingMs and elapsedMs cover the whole pod, not the single ad.
         */
        fun onAdProgress(adBreakInfo: AdBreakInfo?, remainingMs: Long, elapsedMs: Long)

        fun onAdCompleted()

        fun onAdError()

        fun onAdBreakCompleted()

        /**
         * message is empty when the event carries none; error is null when the event holds no
         * Throwable.
         */
        fun onError(message: String, error: Throwable?)
    }

    /**
     * Each dependency is built on first use, so none is created before setup or a call needs it.
     */
    private val context: Context by lazy(PlaybackControllerContextInject(this, null, null))
    private val adsPlayer: AdsPlayer by lazy(PlaybackControllerAdsInject(this, null, null))
    private val timelineHelper: TimelineHelper by lazy(PlaybackControllerTimelineInject(this, null, null))
    private val audioTrackController: AudioTrackController by lazy(PlaybackControllerAudioTrackInject(this, null, null))
    private val captionsController: CaptionsController by lazy(PlaybackControllerCaptionsInject(this, null, null))

    var videoView: BaseVideoView? = null
        private set
    var videoActionsCallback: VideoActionsCallback? = null
        private set

    /**
     * Type and token of each registered listener, as eventEmitter.on returned them; release turns
     * each off and empties the list.
     */
    private val listenerTokens = mutableListOf<Pair<String, Int>>()
    /**
     * Created on the first VMAP load and reused by later ones until release drops it.
     */
    private var ssaiComponent: SsaiComponent? = null
    /**
     * What load asked for, applied on DID_SET_SOURCE; 0 means no seek.
     */
    private var pendingStartPosition = 0L
    private var playWhenReady = false
    /**
     * True from didStartAdBreak to didCompleteAdBreak; release also clears it.
     */
    private var isAdBreak = false

    val isPlaying: Boolean
        get() = videoView?.isPlaying == true

    /**
     * The view's stream position, 0 with no view; callbacks get content positions instead.
     */
    val currentPosition: Long
        get() = videoView?.currentPositionLong ?: 0L

    /**
     * Listens to the view's player events; a view set before is let go first.
     */
    fun setup(videoView: BaseVideoView, callback: VideoActionsCallback) {
        // release clears videoView and the callback, so both are set only after it.
        release()
        // Must be set before any listen call below: listen returns without registering when
        // videoView is null.
        this.videoView = videoView
        this.videoActionsCallback = callback
        timelineHelper.setup(videoView.eventEmitter)

        listen(EventType.DID_SET_SOURCE) {
            // The values are not reset here, so a later source set on the same view seeks and
            // starts again with them until load or release changes them.
            if (pendingStartPosition > 0) {
                videoView.seekTo(pendingStartPosition)
            }
            if (playWhenReady) {
                videoView.start()
            }
        }
        listen(EventType.DID_SET_VIDEO) { event ->
            event.getProperty("video", Video::class.java)?.let { videoActionsCallback?.onVideoLoaded(it) }
        }
        // Plays resume the ads player as well and pauses pause it, keeping the two in step.
        listen(EventType.DID_PLAY) { event ->
            adsPlayer.resume()
            videoActionsCallback?.onPlay(contentPosition(event), contentDuration(event))
        }
        listen(EventType.DID_PAUSE) { event ->
            adsPlayer.pause()
            videoActionsCallback?.onPause(contentPosition(event))
        }
        listen(EventType.PROGRESS) { event ->
            if (!isAdBreak) {
                videoActionsCallback?.onProgress(contentPosition(event), contentDuration(event))
            }
        }
        listen(EventType.DID_SEEK_TO) { event ->
            videoActionsCallback?.onSeekCompleted(timelineHelper.getVideoProgress(event.getLongProperty(EventPropertiesKeys.KEY_SEEK_POSITION)))
        }
        listen(EventType.COMPLETED) { event ->
            videoActionsCallback?.onCompleted(contentPosition(event), contentDuration(event))
        }
        // Each buffering event builds a new handler for this controller and invokes it, with true
        // at the start and false at the end.
        listen(EventType.BUFFERING_STARTED) { PlaybackControllerBufferingEventHandler(this).invoke(true) }
        listen(EventType.BUFFERING_COMPLETED) { PlaybackControllerBufferingEventHandler(this).invoke(false) }
        // A missing or non-list tracks property gives an empty list; the selected track is null
        // unless it is a String.
        listen(EventType.AUDIO_TRACKS) { event ->
            @Suppress("UNCHECKED_CAST")
            val tracks = event.properties["tracks"] as? List<String> ?: emptyList()
            audioTrackController.setup(tracks, event.properties["selectedTrack"] as? String, PlaybackControllerAudioTracksHandler(this))
        }
        listen(EventType.CAPTIONS_LANGUAGES) { event ->
            @Suppress("UNCHECKED_CAST")
            val languages = event.properties["languages"] as? List<String> ?: emptyList()
            // The callback first learns whether any caption language exists; the captions
            // controller then applies choices through applyCaptions.
            PlaybackControllerPlaybackStatesHandler(this).invoke(languages.isNotEmpty())
            captionsController.setup(languages, ::applyCaptions)
        }
        listen("didStartAdBreak") { event ->
            isAdBreak = true
            videoActionsCallback?.onAdBreakStarted(timelineHelper.getAdInfoAt(adPosition(event)))
        }
        // An event without a VastAd under "ad" is ignored.
        listen("didStartAd") { event ->
            val ad = event.properties["ad"] as? VastAd<*> ?: return@listen
            videoActionsCallback?.onAdStarted(timelineHelper.getAdInfoAt(adPosition(event)), ad.id, ad.duration)
        }
        listen("didCompleteAd") { videoActionsCallback?.onAdCompleted() }
        listen("adError") { videoActionsCallback?.onAdError() }
        listen("adProgress") { event ->
            val position = adPosition(event)
            val elapsed = event.properties["adPodPlayheadPosition"] as? Long ?: 0L
            // Missing values count as 0: a pod of 30000 ms with 12000 elapsed gives 18000
            // remaining.
            val remaining = (event.properties["adPodDuration"] as? Long ?: 0L) - elapsed
            videoActionsCallback?.onAdProgress(timelineHelper.getAdInfoAt(position), remaining, elapsed)
        }
        listen("didCompleteAdBreak") {
            isAdBreak = false
            videoActionsCallback?.onAdBreakCompleted()
        }
        listen(EventType.ERROR) { event ->
            videoActionsCallback?.onError(
                event.properties["errorMessage"]?.toString().orEmpty(),
                event.properties["error"] as? Throwable,
            )
        }
    }

    /**
     * Opens the playback service's video at startPositionMs (content time); it starts playing once
     * its source is set when autoPlay is true.
     */
    fun load(videoJson: VideoModel, startPositionMs: Long, autoPlay: Boolean) =
        load(VideoParser.buildVideoFromJSON(videoJson.toJsonObject() ?: JSONObject()), startPositionMs, autoPlay)

    /** Opens a video as the playback service's is opened: a downloaded title's plays from its file. */
    fun load(video: Video, startPositionMs: Long, autoPlay: Boolean) {
        // Without a view from setup nothing is loaded, and the start values stay as they were.
        val view = videoView ?: return
        pendingStartPosition = startPositionMs
        playWhenReady = autoPlay
        // A single source with a vmap property in any collection sends the whole video through
        // SSAI.
        val hasVmap = video.sourceCollections.values.any { collection ->
            collection.sources.any { it.properties["vmap"] != null }
        }
        if (hasVmap) {
            val ssai = ssaiComponent ?: SsaiComponent(context, view).also { ssaiComponent = it }
            ssai.processVideo2(video)
        } else {
            view.add(video)
        }
    }

    fun play() {
        videoView?.start()
    }

    fun pause() {
        videoView?.pause()
    }

    fun togglePlayback() {
        if (isPlaying) pause() else play()
    }

    fun seekTo(positionMs: Long) {
        // Negative targets clamp to 0: seekBy(-10000) at 4000 seeks to 0.
        videoView?.seekTo(positionMs.coerceAtLeast(0L))
    }

    fun seekBy(offsetMs: Long) {
        seekTo(currentPosition + offsetMs)
    }

    fun stop() {
        videoView?.stopPlayback()
    }

    fun selectAudioTrack(locale: String?) {
        audioTrackController.selectAudioTrack(locale)
    }

    fun enableCaptions(language: String) {
        captionsController.enableCaptions(language)
    }

    fun disableCaptions() {
        captionsController.disableCaptions()
    }

    /**
     * True during an ad break's events, or when the timeline places the current stream position in
     * an ad.
     */
    fun isAdPlaying(): Boolean = isAdBreak || timelineHelper.isAdPlaying(currentPosition)

    /** Seeks past the ad break under the playhead, to the content after it (the break's podEndPosition). */
    fun skipAdBreak() {
        // Does nothing outside an ad, or when the timeline has no ad info at the playhead.
        if (isAdPlaying()) timelineHelper.getAdInfoAt(currentPosition)?.let { seekTo(it.podEndPosition) }
    }

    private fun applyCaptions(isEnabled: Boolean, language: String?) {
        val view = videoView ?: return
        view.setClosedCaptioningEnabled(isEnabled)
        // Enabling with no language only turns captions on; no track is selected here.
        if (isEnabled && language != null) {
            view.eventEmitter.emit(EventType.SELECT_CLOSED_CAPTION_TRACK, hashMapOf<String, Any>("language" to language))
        }
    }

    /**
     * Maps the event's stream playhead to content time through the timeline.
     */
    private fun contentPosition(event: Event): Long =
        timelineHelper.getVideoProgress(event.getLongProperty("playheadPositionLong"))

    /**
     * Uses the timeline's content length when known, else the event's own duration.
     */
    private fun contentDuration(event: Event): Long =
        timelineHelper.getVideoLength() ?: event.getLongProperty("durationLong")

    /**
     * Uses the ad pod's playhead when the event carries one, else the view's current position.
     */
    private fun adPosition(event: Event): Long =
        (event.properties[EventPropertiesKeys.KEY_AD_POD] as? com.brightcove.ssai.ad.AdPod)?.playheadPosition ?: currentPosition

    private fun listen(type: String, handler: (Event) -> Unit) {
        val view = videoView ?: return
        listenerTokens += type to view.eventEmitter.on(type) { event -> handler(event) }
    }

    /**
     * Stops listening and lets the view go; the view itself is released by its owner.
     */
    fun release() {
        val view = videoView
        if (view != null) {
            // Listeners are removed from the view they were registered on, before that view is
            // dropped.
            listenerTokens.forEach { (type, token) -> view.eventEmitter.off(type, token) }
        }
        listenerTokens.clear()
        ssaiComponent?.removeListeners()
        // Dropped so that the next VMAP load builds a component on whatever view setup gives then.
        ssaiComponent = null
        captionsController.release()
        videoView = null
        videoActionsCallback = null
        // The flags go back to their defaults so a later setup and load begin without an earlier
        // break or pending seek.
        isAdBreak = false
        pendingStartPosition = 0L
        playWhenReady = false
    }
}
