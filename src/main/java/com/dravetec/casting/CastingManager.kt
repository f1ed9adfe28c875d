/*
 * Drives Google Cast playback and messaging for the app. initialize must run first: it takes the
 * shared CastContext, keeps its SessionManager and feeds cast-state changes into connectState.
 * After registerSessionListener, session events set or clear castSession and attach or detach the
 * receiver message callback. refreshCasting stores the video data and loads a MediaInfo built from
 * it onto the session's RemoteMediaClient, reporting the outcome through CastingMediaCallback.
 * Receiver JSON messages are published as LiveData, and any duration they carry is written into
 * the loaded media. With no session, loads report failure and messages are neither sent nor
 * received.
 */
package com.dravetec.casting

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.mediarouter.app.MediaRouteButton
import com.dravetec.casting.di.KoinCastingComponent
import com.dravetec.casting.model.CastingVideoData
import com.dravetec.casting.model.ChromecastMessage
import com.dravetec.casting.up_next.service.AmcnCastingService
import com.dravetec.core.extensions.asLiveData
import com.dravetec.core.extensions.isKindleFire
import com.dravetec.core.utils.AppLogger
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.images.WebImage
import org.json.JSONObject
import org.koin.core.component.get

/**
 * Casting Media Provider for the Google Cast Implementation.
 */
public class CastingManager : BaseCasting(), KoinCastingComponent {

    /**
     * Null until initialize succeeds; its sessionManager and cast-state listener are taken from
     * it.
     */
    private var castContext: CastContext? = null
    /**
     * Set when a session starts or resumes and cleared when it fails or ends; every playback and
     * messaging call goes through it, so each is a no-op or a failure while it is null.
     */
    private var castSession: CastSession? = null
    private var sessionManager: SessionManager? = null
    private var callback: CastingListener? = null
    /**
     * Stays false until initialize runs, so isCastUnavailable reports true before then.
     */
    private var castAvailable: Boolean = false
    /**
     * Latest receiver-reported duration in milliseconds; reset to 0 at the start of each load.
     */
    private var streamDuration: Long = 0L
    private var nextVideoUrl: String? = null
    private var videoData: CastingVideoData? = null
    /**
     * Exposed through messageLiveData as a read-only LiveData; every raw message string from the
     * receiver is set here.
     */
    private val mutableMessage = MutableLiveData<String>()
    private val messageLiveData: LiveData<String> = mutableMessage.asLiveData()
    /**
     * True while any cast device is available; has no value until onCastStateChanged first runs.
     */
    private val mutableConnectState = MutableLiveData<Boolean>()
    private val connectState: LiveData<Boolean> = mutableConnectState.asLiveData()

    /**
     * Handles the events SessionListener forwards; a resumed session arrives here as
     * onSessionStarted and a failed resume as onSessionFailed, so both paths share one setup and
     * one teardown.
     */
    private val sessionListener = SessionListener<CastSession>(object : CastSessionCallback {
        override fun onSessionStarting() {
            AppLogger.logDebug(javaClass.simpleName, "onSessionStarting.")
            callback?.onSessionStarting()
        }

        override fun onSessionStarted(castSession: CastSession) {
            AppLogger.logDebug(javaClass.simpleName, "onSessionStarted.")
            handleApplicationConnected(castSession)
            // The casting service follows the session: it saves the progress to recently watched, casts the
            // next episode at the end and, once the session ends, reports the position reached.
            val context: Context = get()
            ContextCompat.startForegroundService(context, Intent(context, AmcnCastingService::class.java))
            callback?.onCastingSessionStarted()
        }

        override fun onSessionFailed() {
            AppLogger.logDebug(javaClass.simpleName, "onSessionFailed.")
            handleApplicationDisconnected()
        }

        // Only logs: the message callback and castSession stay in place until onSessionEnded.
        override fun onSessionEnding() {
            AppLogger.logDebug(javaClass.simpleName, "onSessionEnding.")
        }

        override fun onSessionEnded() {
            AppLogger.logDebug(javaClass.simpleName, "onSessionEnded.")
            handleApplicationDisconnected()
        }
    })

    /**
     * Stores the session before addMessageCallback, which reads castSession; in the other order
     * the callback would go to the previous session or to none.
     */
    private fun handleApplicationConnected(castSession: CastSession) {
        AppLogger.logDebug(CastingManager::class.java.simpleName, "onApplicationConnected.")
        this.castSession = castSession
        addMessageCallback()
    }

    /**
     * Detaches the message callback while castSession still points at the session, then drops it,
     * so isConnected, getDeviceId and loads see no session afterwards.
     */
    private fun handleApplicationDisconnected() {
        AppLogger.logDebug(CastingManager::class.java.simpleName, "onApplicationDisconnected.")
        removeMessageCallback()
        castSession = null
    }

    /**
     * This method is responsible for media playback on chromecast devices.
     */
    public fun playVideo(data: CastingVideoData, castingMediaCallback: CastingMediaCallback) {
        loadVideo(data, castingMediaCallback)
    }

    /**
     * This method is responsible removing the message listener from the current cast session.
     */
    public fun removeMessageCallback() {
        // No-op without a session; uses the same namespace as addMessageCallback and sendMessage.
        castSession?.removeMessageReceivedCallbacks(CHROMECAST_MESSAGE_CHANNEL)
    }

    /**
     * This method is responsible adding message listener to the current cast session.
     */
    public fun addMessageCallback() {
        // Incoming messages on this namespace are routed to onMessageReceived; nothing is attached
        // while castSession is null.
        castSession?.setMessageReceivedCallbacks(CHROMECAST_MESSAGE_CHANNEL) { device, namespace, message -> onMessageReceived(device, namespace, message) }
    }

    /**
     * Parses any duration first, then publishes the raw text; LiveData.setValue must run on the
     * main thread.
     */
    private fun onMessageReceived(device: CastDevice, namespace: String, message: String) {
        AppLogger.logDebug(CastingManager::class.java.simpleName, "message received from receiver app: $message")
        handleReceiverMessage(message)
        mutableMessage.setValue(message)
    }

    private fun onCastStateChanged(state: Int) {
        // Any state other than NO_DEVICES_AVAILABLE counts as available, e.g. NOT_CONNECTED and
        // CONNECTED both give true.
        mutableConnectState.setValue(state != CastState.NO_DEVICES_AVAILABLE)
    }

    /**
     * Writes duration, in milliseconds, into the remote media's stream duration; live streams are
     * left untouched.
     */
    public fun updateStreamDuration(duration: Long) {
        if (castSession?.remoteMediaClient?.isLiveStream == true) {
            return
        }
        // The duration is written to both the current queue item and the loaded media info; play()
        // is called afterwards only if playback was running before.
        castSession?.remoteMediaClient?.let {
            // Example: paused false and buffering true gives resume true, so play() follows; a
            // paused stream stays paused.
            val resume = !it.isPaused && (it.isPlaying || it.isBuffering)
            it.pause()
            it.currentItem?.media?.writer?.setStreamDuration(duration)
            it.mediaInfo?.writer?.setStreamDuration(duration)
            if (resume) it.play()
        }
    }

    private fun loadVideo(data: CastingVideoData, castingMediaCallback: CastingMediaCallback) {
        val mediaInfo: MediaInfo = buildMediaInfo(data)
        loadMediaToDevice(mediaInfo, data, castingMediaCallback)
    }

    override fun observeConnectState(): LiveData<Boolean> = connectState

    override fun registerSessionListener() {
        // The listener is typed for CastSession, so the cast matches the untyped
        // addSessionManagerListener overload; nothing is added before initialize sets
        // sessionManager.
        @Suppress("UNCHECKED_CAST")
        sessionManager?.addSessionManagerListener(sessionListener as SessionManagerListener<Session>)
    }

    override fun getDeviceId(): String? = castSession?.castDevice?.deviceId

    override fun getVideoData() = videoData

    override fun getMessageLiveData(): LiveData<String> = messageLiveData

    override fun getNextVideoUrl() = nextVideoUrl

    override fun getSessionManager() = sessionManager

    override fun networkId() = videoData?.channelName

    /**
     * Uses KoinCastingComponent's implementation; the get() call in onSessionStarted resolves the
     * Context through it.
     */
    override fun getKoin() = super<KoinCastingComponent>.getKoin()

    /**
     * Even after onInitFailed the code below still runs: with castContext null it only logs the
     * missing session manager and sets castAvailable.
     */
    override fun initialize(context: Context, castingInitializationCallback: CastingInitCallback) {
        try {
            // Any exception here is reported as onInitFailed by the catch below, and castContext
            // then keeps its previous value.
            castContext = CastContext.getSharedInstance(context)
            if (castContext != null) {
                castingInitializationCallback.onInitialized()
            } else {
                castingInitializationCallback.onInitFailed()
            }
            AppLogger.logDebug(CastingManager::class.java.simpleName, "casting manager initialized: $castContext")
        } catch (exception: Exception) {
            castingInitializationCallback.onInitFailed()
            AppLogger.logError(CastingManager::class.java.simpleName, "Error with initializing cast button")
        }

        castContext?.sessionManager?.let { sessionManger ->
            sessionManager = sessionManger
        } ?: AppLogger.logError(CastingManager::class.java.simpleName, "session manager is null")
        castContext?.addCastStateListener { onCastStateChanged(it) }
        castAvailable = !isKindleFire()
    }

    override fun isCastUnavailable(): Boolean {
        return !castAvailable
    }

    override fun isConnected() = castSession?.isConnected ?: false

    override fun unregisterSessionListener() {
        sessionManager?.removeSessionManagerListener(sessionListener, CastSession::class.java)
    }

    override fun sendMessage(receiverEvent: ChromecastMessage) {
        castSession?.let {
            it.sendMessage(CHROMECAST_MESSAGE_CHANNEL, receiverEvent.toStringEvent())
            AppLogger.logDebug(CastingManager::class.java.simpleName, "message send to receiver app: ${receiverEvent.toStringEvent()}")
        }
    }

    override fun setCallback(castingListener: CastingListener?) {
        this.callback = castingListener
    }

    override fun setupCastButton(applicationContext: Context, buttonView: MediaRouteButton?) {
        AppLogger.logDebug(CastingManager::class.java.simpleName, "setup chrome casting button")
        buttonView?.let {
            CastButtonFactory.setUpMediaRouteButton(applicationContext, it)
        } ?: AppLogger.logError(CastingManager::class.java.simpleName, "casting media button is null")
    }

    override fun refreshCasting(videoData: CastingVideoData, castingMediaCallback: CastingMediaCallback) {
        AppLogger.logDebug(CastingManager::class.java.simpleName, "casting refreshed.")
        // Stored before playback so getNextVideoUrl, getVideoData and networkId already return the
        // new video's values while it loads.
        nextVideoUrl = videoData.nextVideoUrl
        this.videoData = videoData
        playVideo(videoData, castingMediaCallback)
    }

    private fun buildMediaInfo(data: CastingVideoData): MediaInfo {
        val meta = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
        val url: Uri = Uri.parse(data.imageUrl)
        meta.addImage(WebImage(url))
        meta.putString(MediaMetadata.KEY_TITLE, data.title ?: "")
        meta.putString(MediaMetadata.KEY_SUBTITLE, data.subtitle ?: "")
        val customMetaData: JSONObject? = data.customMetaData
        val id: String = data.videoId ?: ""
        // isVOD true gives a buffered DASH stream (MIME_VOD); false gives a live HLS stream
        // (MIME_LIVE).
        val mediaInfo = MediaInfo.Builder(id).setStreamType(
            if (!data.isVOD) MediaInfo.STREAM_TYPE_LIVE else MediaInfo.STREAM_TYPE_BUFFERED
        ).setContentType(
            if (data.isVOD) MIME_VOD else MIME_LIVE
        ).setMetadata(meta)
        // Custom data is attached only when present; loadMediaToDevice also puts the same object
        // on the load request.
        customMetaData?.let {
            mediaInfo.setCustomData(it)
        }
        return mediaInfo.build()
    }

    /**
     * Parsing information received from receiver app and if duration is present we are updating player duration.
     * @param message - JSON String
     */
    private fun handleReceiverMessage(message: String) {
        try {
            // Example: {"duration": 95} makes streamDuration 95000, which is written straight to
            // the remote media; a message without the key leaves streamDuration unchanged, and
            // invalid JSON or a non-numeric value is only logged.
            val json = JSONObject(message)
            if (json.has(MESSAGE_DURATION_EVENT)) {
                streamDuration = json.getLong(MESSAGE_DURATION_EVENT) * 1000
                updateStreamDuration(streamDuration)
            }
        } catch (exception: Exception) {
            AppLogger.logDebug(CastingManager::class.java.simpleName, "error when parsing message from receiver app!")
        }
    }

    private fun loadMediaToDevice(
        mediaInfo: MediaInfo,
        data: CastingVideoData,
        castingMediaCallback: CastingMediaCallback,
    ) {
        // Without a session or remote client nothing loads and castingMediaCallback is told so.
        castSession?.remoteMediaClient?.let { remoteMediaClient ->
            streamDuration = 0L
            // Playback starts at the stored position, or at 0 when it is null; autoplay follows
            // data.autoPlay.
            val pendingResult: PendingResult<RemoteMediaClient.MediaChannelResult> =
                remoteMediaClient.load(
                    MediaLoadRequestData.Builder()
                        .setCustomData(data.customMetaData)
                        .setMediaInfo(mediaInfo)
                        .setAutoplay(data.autoPlay)
                        .setCurrentTime(data.videoPosition ?: 0L)
                        .build()
                )
            // On failure only onCastingMediaFailed is called; success is just logged here, and
            // onCastingMediaLoaded comes from MediaStatusCallback instead.
            pendingResult.setResultCallback(ResultCallback<RemoteMediaClient.MediaChannelResult> { result ->
                if (result.status.isSuccess) {
                    // Reapplies the receiver-reported duration for this video; it is reset to 0
                    // before each load and only applied once the receiver has reported one.
                    if (streamDuration > 0L) updateStreamDuration(streamDuration)
                    AppLogger.logDebug(CastingManager::class.java.simpleName, "media data loaded to cast device")
                } else {
                    AppLogger.logError(CastingManager::class.java.simpleName, "failed to load Video ${result.mediaError}")
                    castingMediaCallback.onCastingMediaFailed()
                }
            })
            // A new one-shot MediaStatusCallback is registered per load; it reports loaded on the
            // client's next status update and then unregisters itself.
            remoteMediaClient.registerCallback(MediaStatusCallback(castingMediaCallback, remoteMediaClient))
        } ?: castingMediaCallback.onCastingMediaFailed()
    }


    /**
     * Interface for communication chromecast UI with the Casting Provider.
     */
    public interface CastingListener {
        /**
         * Called when a session begins starting, before any CastSession is stored.
         */
        public fun onSessionStarting()
        /**
         * Called after the session is stored, the message callback attached and the casting
         * service started; also fires on resume.
         */
        public fun onCastingSessionStarted()
    }

    public companion object {
        private const val CHROMECAST_MESSAGE_CHANNEL = "urn:x-cast:com.google.cast.sample.mediaplayer"
        private const val MIME_VOD = "application/dash+xml"
        private const val MIME_LIVE = "application/x-mpegurl"
        private const val MESSAGE_DURATION_EVENT = "duration"
    }
}
