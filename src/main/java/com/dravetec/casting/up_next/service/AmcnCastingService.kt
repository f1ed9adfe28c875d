package com.dravetec.casting.up_next.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.provider.Settings
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.dravetec.casting.BaseCasting
import com.dravetec.casting.CastSessionCallback
import com.dravetec.casting.CastingMediaCallback
import com.dravetec.casting.R
import com.dravetec.casting.SessionListener
import com.dravetec.casting.di.KoinCastingComponent
import com.dravetec.casting.model.AnalyticsData
import com.dravetec.casting.model.CastingRequestModel
import com.dravetec.casting.model.CastingVideoData
import com.dravetec.casting.up_next.models.CastingMetadataSource
import com.dravetec.casting.up_next.models.NextEpisodeData
import com.dravetec.core.analytics.event_bus.AnalyticsEventBus
import com.dravetec.core.analytics.model.PlaybackStartType
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.di.CoreDi
import com.dravetec.core.m15.auth.model.TveUser
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.routing.event_bus.EventBus
import com.dravetec.core.routing.event_bus.events.PlaybackPositionEvent
import com.dravetec.core.utils.AppLogger
import com.dravetec.domain.usecase.recently_watched.RecentlyWatchedUseCase
import com.dravetec.libraries.auth.core.data.repository.AuthRepository
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.rx3.rxSingle
import org.json.JSONObject
import org.koin.core.Koin
import org.koin.core.component.inject
import kotlin.coroutines.CoroutineContext

/**
 * Background service that maintains the active Google Cast session,
 * tracks playback progress, handles analytics, and manages "Up Next"
 * (next episode auto-play) logic.
 *
 * This service:
 * - Listens for cast session lifecycle events (start, end, failure).
 * - Periodically tracks playback progress and updates "Recently Watched".
 * - Automatically loads and casts the next episode once playback reaches the end.
 * - Posts the last playback position when the cast session ends.
 * - Runs as a foreground service to stay alive during active casting.
 */
internal class AmcnCastingService : Service(), KoinCastingComponent {

    companion object

    //region Dependencies

    private val qualifier = CoreDi.coroutineContextQualifier()
    private val coroutineContext: CoroutineContext by inject(qualifier)
    /**
     * SupervisorJob keeps one failing child, such as the auth collection, from cancelling the
     * whole scope.
     */
    private val coroutineScope = CoroutineScope(coroutineContext + SupervisorJob())

    /**
     * Core application dependencies injected via Koin.
     */
    private val authRepository: AuthRepository by inject()
    private val eventBus: EventBus by inject()
    /**
     * Declared after coroutineScope because property initialisers run in order. Eagerly starts
     * collecting at construction, so isAuthenticated reads false until the repository first emits
     * a TveUser.
     */
    private val authenticatedState: StateFlow<Boolean> =
        authRepository.observeAuthState().map { it is TveUser }.stateIn(
            scope = coroutineScope,
            started = SharingStarted.Eagerly,
            initialValue = false,
        )
    private val castingData: BaseCasting by inject()
    private val appConfig: AppConfig by inject()
    private val config: LocalAppConfig by inject()
    private val contentCompiler: LoadContentUseCase by inject()
    private val analyticsBus: AnalyticsEventBus by inject()
    private val recentlyWatchedUseCase: RecentlyWatchedUseCase by inject()
    private val mapper: Mapper<ContentModel, NextEpisodeData> by inject()
    //endregion

    //region State
    /**
     * Tracks current cast session, playback state, and analytics metadata.
     */
    private var sessionManager: SessionManager? = null
    private var castSession: CastSession? = null
    private var progressListener: RemoteMediaClient.ProgressListener? = null
    private var progressDisposable: Disposable? = null
    private val analyticsDisposables = CompositeDisposable()

    private var lastSavedPosition = 0L
    private var currentPosition = 0L

    private var analyticsSessionId: String? = null
    private var analyticsContentId: String? = null

    /**
     * Prevents multiple "Up Next" episode loads during playback.
     */
    private var nextEpisodeLoaded = false
    //endregion

    //region Session Listener
    /**
     * Listens for Google Cast session lifecycle events.
     * Handles session start, end, failure, and resource cleanup.
     */
    private val sessionListener = SessionListener<CastSession>(object : CastSessionCallback {
        override fun onSessionFailed() {
            AppLogger.logDebug(javaClass.simpleName, "onSessionFailed.")
        }

        override fun onSessionStarted(castSession: CastSession) {
            AppLogger.logDebug(javaClass.simpleName, "onSessionStarted.")
        }

        override fun onSessionEnding() {
            AppLogger.logDebug(javaClass.simpleName, "onSessionEnding.")
        }

        override fun onSessionEnded() {
            // Must run before releaseSession, which resets currentPosition to 0; otherwise the
            // posted position would always be 0.
            castingData.getVideoData()?.nId?.let { publishPlaybackEvent(it.toInt().toString()) }
            AppLogger.logDebug(javaClass.simpleName, "onSessionEnded.")
            releaseSession()
            // true also removes the foreground notification.
            stopForeground(true)
            stopSelf()
        }

        override fun onSessionStarting() {
            AppLogger.logDebug(javaClass.simpleName, "onSessionStarting.")
        }
    })
    //endregion

    //region Progress Tracking
    /**
     * Callback triggered on playback progress updates.
     *
     * Handles:
     * - Recently watched progress updates.
     * - Auto-loading of the next episode once playback reaches the end.
     */
    private fun onProgressUpdate(position: Long, duration: Long) {
        // Kept for publishPlaybackEvent when the session ends.
        currentPosition = position
        trackRecentlyWatched(position, duration)

        if (shouldLoadNextEpisode(position, duration)) {
            castingData.getNextVideoUrl()?.let {
                // Set before the asynchronous load so the next ticks, about one per second, cannot
                // start a second load while this one is in flight. It is cleared only in
                // startVideoCasting, so a load that fails or is skipped is not retried.
                nextEpisodeLoaded = true
                loadNextEpisodeData(it)
            }
        }
    }

    /**
     * Authentication state, observed from the auth repository.
     */
    private val isAuthenticated: Boolean
        get() = authenticatedState.value

    /**
     * Registers progress listener on remote media client.
     */
    private fun registerProgressListener() {
        // Registered with a 1000 ms interval, so onProgressUpdate runs about once a second while
        // media plays.
        progressListener = RemoteMediaClient.ProgressListener(::onProgressUpdate)
        castSession?.remoteMediaClient?.addProgressListener(
            progressListener!!, 1000L
        )
    }
    //endregion

    //region Cast Session Initialization
    /**
     * Initializes a cast session and attaches required listeners.
     */
    @Suppress("UNCHECKED_CAST")
    private fun initCastSession() {
        AppLogger.logDebug(javaClass.simpleName, "casting data initialized.")
        sessionManager = castingData.getSessionManager()
        // Null when no session is connected; registerProgressListener then attaches nothing.
        castSession = sessionManager?.currentCastSession
        // The single-argument overload takes SessionManagerListener<Session>, hence the unchecked
        // cast.
        sessionManager?.addSessionManagerListener(sessionListener as SessionManagerListener<Session>)
        registerProgressListener()
    }
    //endregion

    //region Auth & Validation
    /**
     * Checks if user is authenticated.
     */
    private fun isUserLoggedIn(): Boolean = authRepository.isSsoEnabled()

    /**
     * Determines whether next episode should be loaded.
     *
     * Conditions:
     * - Not already loaded
     * - Position > 0
     * - Position reached end of content
     */
    private fun shouldLoadNextEpisode(position: Long, duration: Long): Boolean {
        // position > 0 and duration > 0 keep an unknown duration from matching; before the stream
        // reports one, both values can be 0. Loading starts once the position is within one
        // progress interval (1000 ms) of the duration.
        return !nextEpisodeLoaded && position > 0 && duration > 0 && position >= duration - 1000L
    }
    //endregion

    //region Next Episode + Token Flow
    /**
     * Loads Adobe token using authentication flow.
     */
    private fun loadAdobeToken(streamData: CastingMetadataSource?): Single<String> {
        // Bridges the suspending MVPD resource authorization into a Single.
        return rxSingle {
            authRepository.authorizeMvpdResource(
                streamData?.contentId.orEmpty(), streamData?.title.orEmpty(), streamData?.resourceId.orEmpty()
            )
        }.flatMap(
            Function { result ->
                val throwable = result.exceptionOrNull()
                // Unwraps the Result so that an authorization failure travels down the error channel
                // instead of as a successful value.
                if (throwable == null) {
                    Single.just(result.getOrThrow())
                }
                else {
                    Single.error(throwable)
                }
            }
        )
    }

    /**
     * Loads Adobe token and starts casting next episode.
     */
    @SuppressLint("CheckResult")
    private fun requestAdobeTokenAndCast(nextEpisodeData: NextEpisodeData) {
        // The token request runs on io, and the result is delivered on the main thread because the
        // Cast framework's media calls must be made there.
        loadAdobeToken(nextEpisodeData.metadataSource).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ adobeToken ->
                AppLogger.logDebug(javaClass.simpleName, "adobe token loaded")
                startVideoCasting(nextEpisodeData, adobeToken)
            }, { throwable ->
                startVideoCasting(nextEpisodeData, null)
                AppLogger.logError(
                    javaClass.simpleName,
                    "::adobe token loading failed (casting flow): ${throwable.localizedMessage}"
                )
            })
    }

    /**
     * Loads next episode content from content compiler.
     */
    @SuppressLint("CheckResult")
    private fun loadNextEpisodeData(nextEpisodeId: String) {
        AppLogger.logDebug(javaClass.simpleName, "loadNextEpisodeData")
        if (isUserLoggedIn()) {
            // Only runs when isSsoEnabled() is true; otherwise nothing is loaded and the flag
            // stays set. The !! in the mapping throws on a null conversion, which reaches the
            // error callback below and is only logged.
            contentCompiler.execute(LoadContentUseCase.Params.ofContentUrl(nextEpisodeId, null, null))
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
                .map { mapper.convertNullable(it)!! }.observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { nextEpisodeData -> onNextEpisodeLoaded(nextEpisodeData) },
                    { throwable ->
                    AppLogger.logError(
                        "AmcnCastingService", "::video-player module loading failed: ${throwable.localizedMessage}"
                    )
                })
        }
    }

    /**
     * Handles successful next episode load.
     */
    private fun onNextEpisodeLoaded(nextEpisodeData: NextEpisodeData?) {
        AppLogger.logDebug(
            "AmcnCastingService", "::next episode manifest loaded: $nextEpisodeData"
        )

        nextEpisodeData?.let {
            requestAdobeTokenAndCast(it)
        }
    }
    //endregion

    //region Playback Events
    /**
     * Posts the last playback position for the given media.
     */
    private fun publishPlaybackEvent(mediaId: String) {
        // The position comes from the Cast progress callback, which reports milliseconds.
        eventBus.post(PlaybackPositionEvent(mediaId, currentPosition))
    }
    //endregion

    //region Cleanup
    /**
     * Cleans up cast session and all listeners.
     */
    private fun releaseSession() {
        val TAG = javaClass.simpleName
        AppLogger.logDebug(TAG, "casting service released.")

        // The listener must be removed while castSession is still set, because the session is the
        // only path to its media client.
        progressListener?.let {
            castSession?.remoteMediaClient?.removeProgressListener(it)
        }

        castSession = null

        sessionManager?.removeSessionManagerListener(sessionListener, CastSession::class.java)
        sessionManager = null

        // Cancels a recently-watched save that is still pending.
        progressDisposable?.takeIf { !it.isDisposed }?.dispose()

        currentPosition = 0L
    }
    //endregion

    //region Service Lifecycle
    /**
     * Creates foreground notification to keep service alive.
     */
    private fun startForegroundNotification() {
        // Notification channels exist only from Android O. Below that the builder ignores the
        // channel id, so an empty string is enough.
        val channelId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel("casting_service_channel", "amcn_casting_service")
        } else {
            ""
        }

        val notification = NotificationCompat.Builder(this, channelId).setOngoing(true)
            .setSmallIcon(R.drawable.ic_cast_notification).setPriority(NotificationCompat.PRIORITY_MIN)
            .setCategory(Notification.CATEGORY_SERVICE).build()

        // startForeground requires a non-zero notification id.
        startForeground(101, notification)
        AppLogger.logDebug(javaClass.simpleName, "casting service started.")
    }
    //endregion

    //region Video Casting
    /**
     * Prepares and starts casting the next episode.
     */
    private fun startVideoCasting(nextEpisodeData: NextEpisodeData, adobeToken: String?) {
        val TAG = javaClass.simpleName
        AppLogger.logDebug(TAG, "startVideoCasting")
        // Cleared before loading so that the end of this new episode can trigger the following
        // one.
        nextEpisodeLoaded = false

        val castingRequestModel = buildCastingVideoData(
            nextEpisodeData, authRepository.getSessionId(), adobeToken
        )

        castingData.refreshCasting(castingRequestModel, CastingMediaLoadListener())
    }
    //endregion

    //region Analytics
    /**
     * Subscribes to analytics events and stores session/content IDs.
     */
    @SuppressLint("CheckResult")
    private fun subscribeToAnalytics() {
        // The stored ids stay null until the first event arrives; buildAnalyticsData reads them
        // when the next episode is cast.
        analyticsDisposables.clear()
        analyticsDisposables.add(analyticsBus.sessionIdEvents().subscribe { event ->
            analyticsSessionId = event.sessionId.toString()
        })

        analyticsDisposables.add(analyticsBus.contentIdEvents()
            .subscribe { event ->
                analyticsContentId = event.contentId
            })
    }
    //endregion

    //region Recently Watched
    /**
     * Tracks playback progress and saves to recently watched store.
     */
    private fun trackRecentlyWatched(position: Long, duration: Long) {
        // isVOD == false makes missing video data count as not live. lastSavedPosition lets the
        // use case throttle saves against the last stored position.
        val shouldTrack = recentlyWatchedUseCase.shouldSaveProgress(
            castingData.getVideoData()?.isVOD == false,
            castingData.getVideoData()?.contentType,
            lastSavedPosition,
            position,
            duration
        )

        if (shouldTrack) {
            lastSavedPosition = position

            // Only the newest save stays in flight; an earlier one still running is cancelled.
            progressDisposable?.takeIf { !it.isDisposed }?.dispose()

            val params = RecentlyWatchedUseCase.Params(
                castingData.getVideoData()?.isVOD == false,
                castingData.getVideoData()?.contentType,
                position,
                duration,
                castingData.getVideoData()?.seriesId,
                castingData.getVideoData()?.nId
            )

            // The empty error handler keeps a failed save from reaching RxJava's global error
            // handler.
            progressDisposable = recentlyWatchedUseCase.perform(params)
                .subscribeOn(Schedulers.io())
                .subscribe({}, {})
        }
    }
    //endregion

    //region Koin
    override fun getKoin(): Koin = KoinCastingComponent.koinFor(this)
    //endregion

    //region Service Override
    override fun onBind(intent: Intent?): IBinder = Binder()

    override fun onDestroy() {
        AppLogger.logDebug(javaClass.simpleName, "casting service onDestroy.")
        releaseSession()
        analyticsDisposables.dispose()
        // Stops the eager auth-state collection, which would otherwise outlive the service.
        coroutineScope.cancel("$this : casting service onDestroy.")
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val TAG = javaClass.simpleName
        AppLogger.logDebug(TAG, "casting service onStartCommand.")
        startForegroundNotification()
        initCastSession()
        subscribeToAnalytics()
        // After the process is killed the system does not restart the service; a new cast session
        // has to start it again.
        return START_NOT_STICKY
    }
    //endregion

    //region REQUEST BUILDING
    private fun buildCastingRequestJson(
        nextEpisodeData: NextEpisodeData, playerToken: String?, adobeToken: String?
    ): JSONObject {
        // baseUrl is joined with no separator, so it must end in a slash.
        return CastingRequestModel.Builder().token(playerToken).shortMediaToken(adobeToken)
            .nId(nextEpisodeData.metadataSource?.nId).bcAccountId(appConfig.brightcove?.accountId)
            .videoId(nextEpisodeData.metadata?.videoId)
            .playerId(appConfig.brightcove?.playerId).playbackServiceUrl(
                "${appConfig.endpoints.baseUrl}playback-id/api/v1"
            )
            .isLive(nextEpisodeData.metadata?.isLive ?: false).deviceId(config.deviceUUID)
            .networkCode(appConfig.network?.networkCode).tenant(config.tenant).platform(config.platform)
            .nextVideoUrl(nextEpisodeData.videoUrl).analytics(buildAnalyticsData(nextEpisodeData))
            .apply {
                // The TVE fields are only added when the observed auth state is a TveUser; the
                // cast below can still give null, leaving them null or false.
                if (isAuthenticated) {
                    val tveUser = authRepository.config as? TveUser
                    adobeId(tveUser?.adobeId)
                    accountId(tveUser?.adobeId)
                    shortname(tveUser?.mvpdProviderId)
                    concurrencyMonitoring(
                        tveUser?.isConcurrencyMonitoringEnabled == true
                    )
                    hbaStatus(tveUser?.hbaStatus == true)
                }
            }.apply {
                // livestreamId is only set for live content, and reuses the video id.
                if (nextEpisodeData.metadata?.isLive == true) {
                    livestreamId(nextEpisodeData.metadata?.videoId)
                }
            }.build().toJsonObject()
    }
    //endregion

    //region TITLE BUILDING
    private fun buildTitle(nextEpisodeData: NextEpisodeData): String {
        // An empty series name falls back to the title, so content without a series still gets a
        // heading.
        return if (nextEpisodeData.metadataSource?.seriesName
                ?.isNotEmpty() == true
        ) { // setting playing video series name
            nextEpisodeData.metadataSource?.seriesName ?: ""
        }

        else { // using show name if series name not present in case of content with no series
            nextEpisodeData.metadataSource?.title ?: ""
        }
    }
    //endregion

    //region SUBTITLE BUILDING
    private fun buildSubtitle(nextEpisodeData: NextEpisodeData): String {
        // With series "Show", seasonEpisode "S1 E2" and title "Pilot" this gives "S1 E2, Pilot".
        // Without a series name it is empty, because buildTitle already uses the title.
        return if (nextEpisodeData.metadataSource?.seriesName
                ?.isNotEmpty() == true
        ) { // using series name with season and episode number
            (nextEpisodeData.metadataSource?.seasonEpisode ?: "") + ", " + (nextEpisodeData.metadataSource
                ?.title ?: "")
        }

        else {
            ""
        }
    }
    //endregion

    //region CASTING VIDEO DATA
    private fun buildCastingVideoData(
        nextEpisodeData: NextEpisodeData, playerToken: String?, adobeToken: String?
    ): CastingVideoData {
        return CastingVideoData(
            nId = nextEpisodeData.metadataSource?.nId,
            videoId = nextEpisodeData.metadataSource?.contentId.orEmpty(),
            title = buildTitle(nextEpisodeData),
            subtitle = buildSubtitle(nextEpisodeData),
            imageUrl = nextEpisodeData.metadataSource?.imageUrl.orEmpty(),
            autoPlay = true,
            isVOD = when (nextEpisodeData.metadata?.isLive) {
                // Only an explicit isLive of true counts as live; null metadata is treated as VOD.
                true -> false
                else -> true
            },
            customMetaData = buildCastingRequestJson(nextEpisodeData, playerToken, adobeToken),
            nextVideoUrl = nextEpisodeData.videoUrl,
        )
    }
    //endregion

    //region ANALYTICS DATA BUILDING
    private fun buildAnalyticsData(nextEpisodeData: NextEpisodeData): AnalyticsData {
        // Follows isSsoEnabled(), not the observed TveUser state used in buildCastingRequestJson.
        val authState = if (isUserLoggedIn()) "auth"
        else "unauth"

        return AnalyticsData(
            publisherName = appConfig.analytics?.adobe?.publisher,
            propertyName = nextEpisodeData.metadataSource?.title,
            isClip = nextEpisodeData.metadata?.isLive ?: false,
            isPlex = appConfig.network?.networkCode,
            channelName = nextEpisodeData.metadataSource?.seriesName,
            episodeNumber = nextEpisodeData.metadata?.episodeNumber,
            mvpdName = nextEpisodeData.metadata?.mvpdName,
            plexAffiliateName = appConfig.network?.affiliateName,
            episodeId = nextEpisodeData.metadataSource?.nId,
            mediaId = nextEpisodeData.metadata?.mediaId,
            playheadPostion = "",
            sitename = config.siteName,
            adobeDssId = appConfig.analytics?.adobe?.dssId,
            hbaPackageName = nextEpisodeData.metadata?.videoId,
            authState = authState,
            immediate = true,
            startType = PlaybackStartType.START_TYPE_AUTOPLAY.actionName,
            platform = config.platform,
            contentId = analyticsContentId,
            sessionId = analyticsSessionId,
            userId = nextEpisodeData.metadata?.userId,
            programId = nextEpisodeData.metadataSource?.title,
            networkId = castingData.networkId(),
            contentBrand = nextEpisodeData.metadata?.mediaId,
            month = "",
            year = "",
            segment = "",
            qoeId = "",
            userDeviceId = config.deviceUUID,
            deviceId = Settings.Secure.getString(
                contentResolver, Settings.Secure.ANDROID_ID
            ),
            osName = config.platform,
        )
    }
    //endregion

    //region Notification Channel Creator
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(channelId: String, channelName: String): String {
        // IMPORTANCE_NONE keeps the ongoing service notification out of the shade.
        val chan = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_NONE)
        chan.lightColor = Color.BLACK
        chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        val service = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        service.createNotificationChannel(chan)
        return channelId
    }
    //endregion

    //region Inner Classes

    /**
     * Callback for listening to when casting media was successfully loaded.
     */
    private inner class CastingMediaLoadListener : CastingMediaCallback {
        override fun onCastingMediaLoaded() {
            AppLogger.logDebug(this::class.java.simpleName, "onCastingMediaLoaded")
        }
    }
    //endregion
}
