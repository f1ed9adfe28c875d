/*
 * Runs a video player screen. On creation it loads the player model for the injected route, checks
 * Brightcove concurrency before playback, and publishes the result, errors and live program data
 * through LiveData for the view. The view then reports player, ad, buffer and progress events
 * through the send and report methods. These pass them on to the analytics tracker, a
 * playback-status use case and the concurrency monitoring repository. Progress updates also feed
 * the recently watched list and the Android TV watch next row, and a thirty-minute inactivity
 * timer, paused while the app is in the background, emits closePlayerEvent.
 */
package com.dravetec.microapp.video_player.player

import android.annotation.SuppressLint
import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dravetec.casting.BaseCasting
import com.dravetec.casting.CastingManager
import com.dravetec.components.list.model.ListModel
import com.dravetec.components.list_of_lists.ott.model.ListModel as OttListModel
import com.dravetec.core.analytics.AdsViewWrapper
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.analytics.model.AdType
import com.dravetec.core.analytics.model.AnalyticsData
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.analytics.model.AuthActionType
import com.dravetec.core.auth.AuthException
import com.dravetec.core.auth.TokenRefreshError
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.di.CoreQualifiers
import com.dravetec.core.downloads.DownloadManager
import com.dravetec.core.eventbus.CastingVisibilityBus
import com.dravetec.core.eventbus.CastingVisibilityOnScreenEvent
import com.dravetec.core.extensions.asLiveData
import com.dravetec.core.m15.auth.model.M15NoAuth
import com.dravetec.core.m15.auth.model.M15Session
import com.dravetec.core.m15.auth.model.M15Authorization as PopulatedUser
import com.dravetec.core.m15.auth.model.M15Model as User
import com.dravetec.core.m15.feature_flags.FeatureFlagRepository
import com.dravetec.core.m15.feature_flags.FeatureFlags
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.networking.NetworkClient
import com.dravetec.core.networking.NetworkStatus
import com.dravetec.core.presentation.model.ErrorMessageModel
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.core.utils.AppLogger
import com.dravetec.core.utils.ConsumableValue
import com.dravetec.core.utils.DateUtils
import com.dravetec.core.vm.BaseViewModel
import com.dravetec.domain.usecase.FeatureFlagFetcher
import com.dravetec.domain.usecase.GetThumbnailsUseCase
import com.dravetec.domain.usecase.recently_watched.RecentlyWatchedUseCase
import com.dravetec.domain.usecase.recently_watched.RemoveFromRecentlyWatchedUseCase
import com.dravetec.domain.usecase.watchlist.GetWatchlistUseCase
import com.dravetec.libraries.auth.core.domain.usecase.ObserveUserUseCase
import com.dravetec.libraries.base.data.model.playback.PlaybackEvent
import com.dravetec.libraries.base.domain.usecase.player.SendPlaybackStatusEventUseCase
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import com.dravetec.libraries.epg.data.entities.Program
import com.dravetec.libraries.epg.domain.usecase.GetNextProgramDataUseCase
import com.dravetec.libraries.epg.domain.usecase.GetProgramDataUseCase
import com.dravetec.microapp.video_player.AmcnVideoPlayer
import com.dravetec.microapp.video_player.data.repository.BrightcoveConcurrencyMonitoringRepository
import com.dravetec.microapp.video_player.data.repository.ConcurrencyMonitoringRepository
import com.dravetec.microapp.video_player.di.VideoPlayerKoinComponent
import com.dravetec.microapp.video_player.model.LiveProgram
import com.dravetec.microapp.video_player.model.VideoPlayerModel
import com.dravetec.microapp.video_player.player.analytics.BrightcoveAmcnAdapter
import com.dravetec.microapp.video_player.player.dataloader.AuthenticationRequired
import com.dravetec.microapp.video_player.player.dataloader.CastingError
import com.dravetec.microapp.video_player.player.dataloader.CastingSuccess
import com.dravetec.microapp.video_player.player.dataloader.VideoDataLoaderFactory
import com.dravetec.microapp.video_player.player.dataloader.VideoLoadingError
import com.dravetec.microapp.video_player.player.dataloader.VideoLoadingSuccess
import com.dravetec.video_analytics.youbora.YouboraEvent
import com.dravetec.watchnext.WatchNextTvProvider
import com.dravetec.watchnext.model.WatchNextModel
import com.brightcove.player.model.DeliveryType
import com.brightcove.player.model.Video
import com.brightcove.player.view.BaseVideoView
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.SingleSubject
import org.koin.core.component.get
import org.koin.core.component.inject
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * The route's path and routeBase select the content every load requests. watchNextTvProvider is
 * the target for adding and removing the current video from the TV watch next row.
 */
internal class VideoPlayerViewModel(
    private val navigation: RouteModel,
    private val watchNextTvProvider: WatchNextTvProvider,
) : BaseViewModel(), VideoPlayerKoinComponent {

    /**
     * Set by a successful load and cleared in onCleared. Nearly every method reads it through safe
     * calls, so calls made before the first load, or after clearing, work with null ids and
     * metadata instead of failing.
     */
    internal var videoPlayerModel: VideoPlayerModel? = null

    /**
     * Injected through Koin as the analytics tracker that BaseViewModel requires; every analytics
     * call in the send methods goes to it.
     */
    override val analytics: AnalyticsTracker by inject()
    internal val castingManager: BaseCasting by inject()
    private val connectionManager: NetworkClient by inject()

    private val loadContentUseCase: LoadContentUseCase by inject()

    private val addRecentlyWatchedUseCase: RecentlyWatchedUseCase by inject()
    private var addToRecentlyWatchedDisposable: Disposable? = null
    /**
     * Position in milliseconds of the last progress that was saved to recently watched.
     * shouldSaveProgress compares it with each new position to decide whether another save is due.
     */
    private var lastSavedPosition: Long = 0L

    private val removeFromRecentlyWatchedUseCase: RemoveFromRecentlyWatchedUseCase by inject()
    private var removeFromRecentlyWatchedDisposable: Disposable? = null

    private val getLocalWatchListUseCase: GetWatchlistUseCase by inject()
    private var addToWatchNextDisposable: Disposable? = null

    private var removeFromWatchNextDisposable: Disposable? = null

    private val loadThumbnailsUseCase: GetThumbnailsUseCase by inject()

    private val featureFlagRepository: FeatureFlagRepository by inject()

    private val featureFlagFetcher: FeatureFlagFetcher by inject()

    /**
     * A scope outside viewModelScope, used by reportPlayerEnded so that the ended report is still
     * sent after the ViewModel is cleared.
     */
    private val applicationScope: CoroutineScope by inject(CoreQualifiers.applicationScope())

    private val listMobileMapper: Mapper<ContentModel, ListModel> by inject(
        qualifier = AmcnVideoPlayer.MOBILE_LIST_MAPPER
    )
    private val listTvMapper: Mapper<ContentModel, OttListModel> by inject(
        qualifier = AmcnVideoPlayer.TV_LIST_MAPPER
    )

    private val sendPlaybackStatusEventUseCase: SendPlaybackStatusEventUseCase by inject()
    /**
     * Started eagerly with M15NoAuth.INSTANCE as the initial value, so value can be read
     * synchronously, even during init before the flow has emitted.
     */
    private val userState: StateFlow<User> = get<ObserveUserUseCase>().observeUser()
        .stateIn(viewModelScope, SharingStarted.Eagerly, M15NoAuth.INSTANCE)
    /**
     * True only while the observed user is an M15Authorization (imported as PopulatedUser), false
     * before the first emission.
     */
    private val userSignedInState: StateFlow<Boolean> = get<ObserveUserUseCase>().observeUser()
        .map { it is PopulatedUser }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    private var castingMessageObserver: Observer<String>? = null

    private val castingVisibilityOnScreenEventBus: CastingVisibilityBus by inject()

    private val remoteConfig: AppConfig by inject()

    private val concurrencyMonitoring: ConcurrencyMonitoringRepository by inject()
    /**
     * Replaced with a new SingleSubject for each playback session in subscribeToConcurrencyError;
     * a Single delivers at most one error message per session.
     */
    private var concurrencyErrorPublishSubject: SingleSubject<String>? = null
    private var concurrencyErrorDisposable: Disposable? = null
    private val downloads: DownloadManager<*> by inject()
    private val coroutineDispatcher: CoroutineDispatcher by inject()
    /**
     * Holds only the heartbeat launched by the most recent sendVideoPlay;
     * removeConcurrencyMonitoringSession cancels it.
     */
    private var concurrencyHeartbeatJob: Job? = null
    private val bcRepo: BrightcoveConcurrencyMonitoringRepository by inject()

    private val getProgramDataUseCase: GetProgramDataUseCase by inject()
    private val getNextProgramDataUseCase: GetNextProgramDataUseCase by inject()
    private val liveProgramDataMapper: Mapper<Program, LiveProgram> by inject(
            qualifier = AmcnVideoPlayer.LIVE_PROGRAM_MAPPER
    )

    /**
     * Receives blocking messages from both the pre-play concurrency check and the monitoring
     * repository's error Single.
     */
    private val _concurrencyError = MutableLiveData<String>()
    val concurrencyError: LiveData<String> = _concurrencyError

    /**
     * Posted only from onDataLoaded, and preparePlaybackEvent reads its value, so playback events
     * are dropped until a successful load has been delivered.
     */
    private val _videoData = MutableLiveData<VideoPlayerModel?>()
    val videoData: LiveData<VideoPlayerModel?> = _videoData
    /**
     * Left internal and mutable so that other code in the module can post a reloaded model
     * directly; reloadOnlineVideo also posts here.
     */
    internal val _onlineVideoReloaded = MutableLiveData<VideoPlayerModel>()
    val onlineVideoReloaded: LiveData<VideoPlayerModel> = _onlineVideoReloaded

    private val _videoCasting = MutableLiveData<Any>()
    val videoCasting: LiveData<Any> = _videoCasting

    private val _thumbnails = MutableLiveData<Map<Long, String>>()
    val thumbnails: LiveData<Map<Long, String>> = _thumbnails.asLiveData()

    /**
     * Wrapped in ConsumableValue so that each prompt to sign in is handled once, even when an
     * observer re-subscribes.
     */
    private val _signInRequired = MutableLiveData<ConsumableValue<Boolean>>()
    val signInRequired: LiveData<ConsumableValue<Boolean>> = _signInRequired

    private val _castingStarted = MutableLiveData<ConsumableValue<Any>>()
    val castingStarted: LiveData<ConsumableValue<Any>> = _castingStarted

    private val _liveProgram = MutableLiveData<LiveProgram>()
    val liveProgram: LiveData<LiveProgram> = _liveProgram
    private val _nextLiveProgram = MutableLiveData<LiveProgram>()
    val nextLiveProgram: LiveData<LiveProgram> = _nextLiveProgram

    internal val _featureFlags = MutableLiveData<FeatureFlags>()
    val featureFlags: LiveData<FeatureFlags> = _featureFlags

    /**
     * Last state passed to setContentPlaying; repeated identical calls are ignored so the
     * inactivity timer is not restarted without need.
     */
    private var isContentPlaying = false

    private val _closePlayerEvent = MutableLiveData<Any>()
    val closePlayerEvent: LiveData<Any> = _closePlayerEvent

    /**
     * Timer that emits closePlayerEvent after PLAYER_BACKGROUND_LIFETIME_MILLIS of paused content.
     */
    private var playerInactivityTimerJob: Job? = null
    /**
     * Wall-clock time the app went to the background, or null while in the foreground. While it is
     * set, pausing content does not start the timer.
     */
    private var playerMovedToBackgroundTimestamp: Long? = null
    /**
     * Wall-clock time the current countdown started. playerMovedFromBackground uses it to count
     * the part of the countdown that ran before backgrounding.
     */
    private var inactivityStartTimestamp: Long = 0L
    /**
     * True only when backgrounding stopped a running countdown, so only then is the time already
     * elapsed added back on return.
     */
    private var inactivityTimerInterruptedByMovingToBackground = false
    /**
     * The current data load job. It is cancelled by a new load, and reload checks it to avoid
     * starting a second load while one is running.
     */
    private var previousRequest: Job? = null

    private var loadEndCardDisposable: Disposable? = null
    /**
     * Result of the last successful end-card request. It stays null until that request succeeds
     * and keeps its previous value when a request fails.
     */
    private var endCardListModule: ContentModel? = null

    /**
     * Receives the network status read right after each load. This gives observers a value even
     * before the live network flow emits.
     */
    private val initialNetworkStatusLiveData = MutableLiveData<NetworkStatus?>()
    /**
     * Merges the live network status flow with the snapshot taken after each load. Whichever
     * source emitted most recently sets the value.
     */
    var networkConnectionStatus: LiveData<NetworkStatus?> =
        MediatorLiveData<NetworkStatus?>().apply {
            addSource(connectionManager.observeNetworkStatus().asLiveData()) {
                value = it
            }
            addSource(initialNetworkStatusLiveData) {
                value = it
            }
        }

    /**
     * Holds a Brightcove Video that the view stores and releases itself; nothing else in this
     * class reads or writes it.
     */
    private var storedVideo: Video? = null

    /**
     * The casting callback is registered before the first load, so a session that starts during
     * loading triggers a fresh load. The subscription-type event reads userState at construction,
     * so it is sent only if a populated user is already present then.
     */
    init {
        setOnCastingSessionStartedListener()
        subscribeToAuthStateUpdate()
        subscribeToFeatureFlags()
        loadVideoPlayerData()
        sendSubscriptionTypeEvent()
    }

    fun getStoredVideoOrNull(): Video? {
        return storedVideo
    }

    fun storeVideo(storedVideo: Video?) {
        this.storedVideo = storedVideo
    }

    fun releaseStoredVideo() {
        storedVideo = null
    }

    /**
     * True only when the loaded up-next model has a watch-next button with a navigation route;
     * false before loading.
     */
    fun isUpNextAvailable(): Boolean =
        videoPlayerModel?.upNextModel?.watchNextVideoButton?.navigationRoute != null

    fun getNextVideoNavigationRoute(): NavigationRouteModel? =
        videoPlayerModel?.upNextModel?.watchNextVideoButton?.navigationRoute

    /**
     * Converts the stored end-card content with the TV list mapper. The result depends on
     * loadEndCard having finished first.
     */
    fun getOttEndCardListModel(): OttListModel? {
        return listTvMapper.convertNullable(endCardListModule)
    }

    fun getMobileEndCardListModel(): ListModel? {
        return listMobileMapper.convertNullable(endCardListModule)
    }

    /**
     * True only after an end-card request has succeeded at least once for this ViewModel.
     */
    fun isEndCardListAvailable(): Boolean {
        return endCardListModule != null
    }

    /**
     * Requests the end-card content on the io scheduler and stores the result on the main thread.
     */
    @SuppressLint("CheckResult")
    private fun loadEndCard(requestUrl: String) {
        // Disposing the previous request first means only the latest end-card request can write
        // endCardListModule.
        safelyDispose(loadEndCardDisposable)
        loadEndCardDisposable =
            disposeOnCleared(
                loadContentUseCase.execute(
                    LoadContentUseCase.Params.ofContentUrl(requestUrl)
                )
            )
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ contentModel ->
                    this.endCardListModule = contentModel
                }, { throwable ->
                    AppLogger.logError(VideoPlayerViewModel::class.java.simpleName, "end card loading failed: ${throwable.localizedMessage}")
                })
    }

    /**
     * Data of any other type than VideoPlayerModel is posted as null to videoData after loading is
     * hidden.
     */
    override fun onDataLoaded(data: AnalyticsData) {
        super.onDataLoaded(data)
        hideLoading()
        _videoData.postValue(data as? VideoPlayerModel)
    }

    /**
     * Reads the vmap URL from the first DASH source's properties and loads thumbnails from it.
     */
    fun loadThumbnails(video: Video) {
        val thumbnailsDisposable = video.getSourceCollectionByDeliveryType(DeliveryType.DASH)
            ?.let { dashSourceCollection ->
                if (dashSourceCollection.sources.size != 1) {
                    AppLogger.logWarning(VideoPlayerViewModel::class.java.simpleName, "source's size is more than 1 ")
                }

                val source = dashSourceCollection.sources.firstOrNull()
                // A missing property or one that is not a String gives a null URL, which skips the
                // thumbnail request.
                val vmapUrl = source?.properties?.get(VMAP_KEY) as? String

                vmapUrl?.let { url ->
                    disposeOnCleared(
                        loadThumbnailsUseCase
                            .execute(GetThumbnailsUseCase.ThumbnailsParams(url))
                    )
                        .subscribe(
                            { result ->
                                _thumbnails.postValue(result)
                            },
                            {
                                it.printStackTrace()
                                AppLogger.recordError(VideoPlayerViewModel::class.java.simpleName, "failed loading thumbnails", it)
                                _thumbnails.postValue(emptyMap())
                            }
                        )
                }
            }

        // With no DASH collection or no vmap URL the chain yields null, so an empty map is posted.
        // Observers therefore always receive a value, as they also do on request failure.
        if (thumbnailsDisposable == null) {
            _thumbnails.postValue(emptyMap())
        }
    }

    /**
     * A null fetch result or a null flag both count as disabled.
     */
    private suspend fun isSkipPromoEnabledForUser(): Boolean {
        return featureFlagFetcher.fetch()?.skipPromoAds == true
    }

    /**
     * Loads the player model for the route on coroutineDispatcher and sends the outcome to
     * LiveData or to the sign-in prompt. Callers are init, reload and the casting session
     * callback.
     */
    private fun loadVideoPlayerData() {
        showLoading()

        // Cancelling the earlier job keeps an older load from overwriting the result of a newer
        // one.
        previousRequest?.cancel()
        previousRequest = viewModelScope.launch(coroutineDispatcher) {
            // The connection flag is read on the main thread, because it comes from main-thread
            // state in the base class.
            val isConnected = withContext(Dispatchers.Main.immediate) {
                isDeviceConnected
            }
            // The factory picks a loader from the connection flag; the loader's result type then
            // selects the branch below.
            val loader = VideoDataLoaderFactory.createLoader(isConnected)

            // Null path or routeBase become empty strings. The path is passed as both the first
            // and the third argument.
            val result = loader.loadVideoData(
                navigation.path.orEmpty(),
                navigation.routeBase.orEmpty(),
                navigation.path.orEmpty()
            )

            // Read after the load, so the end-card decision and initialNetworkStatusLiveData use
            // the status at that moment.
            val connectionStatus = connectionManager.currentNetworkStatus()
            initialNetworkStatusLiveData.postValue(connectionStatus)

            when (result) {
                is VideoLoadingSuccess -> {
                    val requestedVideoPlayerModel = result.videoPlayerModel
                    videoPlayerModel = requestedVideoPlayerModel
                    // Any exception from the check is logged and treated as not blocked, so
                    // playback continues when the concurrency service fails.
                    val errorMessage = try {
                        checkPlaybackForBcConcurrency()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        Pair(false, null)
                    }
                    // When playback is blocked, the model stays assigned but is never passed to
                    // onDataLoaded, so videoData receives nothing and only the concurrency error
                    // is posted.
                    if (errorMessage.first) {
                        _concurrencyError.postValue(errorMessage.second)
                        return@launch
                    }
                    proceedWithPaybackData(requestedVideoPlayerModel, connectionStatus)
                }

                is VideoLoadingError -> {
                    // handleErrorResult sets _dataError.value directly, which LiveData only allows
                    // on the main thread, so the switch to the main dispatcher is required.
                    withContext(Dispatchers.Main) {
                        handleErrorResult(result.error)
                    }
                }

                // Casting success emits a bare marker object; the casting session itself carries
                // the video.
                CastingSuccess -> {
                    hideLoading()
                    _videoCasting.postValue(Any())
                }

                CastingError -> {
                    hideLoading()
                }

                // The loader found that the content needs an authenticated user, so the sign-in
                // prompt event is emitted in place of data.
                AuthenticationRequired -> {
                    showMVPDAuthScreen()
                }
            }
        }
    }

    /**
     * Completes a successful load: it handles recently watched, sends the screen view event, loads
     * the end card, sets skip promo, and finally posts the model.
     */
    private suspend fun proceedWithPaybackData(requestedVideoPlayerModel: VideoPlayerModel, connectionStatus: NetworkStatus) {
        // Only when the loaded data is marked as removed after being fully watched is the title
        // deleted from recently watched.
        requestedVideoPlayerModel.videoData?.takeIf {
            it.removedFromRecentAfterFullyWatched
        }?.let {
            removeFromRecentlyWatched()
        }

        requestScreenViewEvent(requestedVideoPlayerModel.metadata)

        // The end card is requested only when the network was connected right after loading, so
        // offline playback never asks for it.
        if (connectionStatus == NetworkStatus.Connected) {
            requestedVideoPlayerModel.endCardRequestUrl?.let {
                loadEndCard(it)
            }
        }

        // Set before onDataLoaded so observers receive the model with the skip-promo setting
        // already applied.
        requestedVideoPlayerModel.controlsProperties.setSkipPromoEnabled(isSkipPromoEnabledForUser())

        hideLoading()
        analytics.trackAutoplayToggle(requestedVideoPlayerModel.isFromDownloads)

        videoPlayerModel = requestedVideoPlayerModel

        onDataLoaded(requestedVideoPlayerModel)

        // EPG data is fetched only for live content and only after the model is assigned, because
        // getLiveProgramData reads the network from videoPlayerModel.
        if (requestedVideoPlayerModel.metadata?.isLive == true) {
            getLiveProgramData()
        }
    }

    /**
     * Builds an error model for _dataError from the throwable type. Must run on the main thread
     * because it assigns value directly.
     */
    internal fun handleErrorResult(e: Throwable) {
        val errorTitle: String
        val errorMessage: String

        when (e) {
            is AuthException -> {
                // For AuthException the exception message becomes the title and its code becomes
                // the message, each falling back to a localized resource text looked up by key.
                errorTitle = e.message
                    ?: amcnResources.getTitleM15("error_msg_title")

                errorMessage = e.code
                    ?: amcnResources.getTitleM15("error_msg_message")
            }

            is TokenRefreshError -> {
                // Token refresh failures also go to onDataNotAvailable; the error model still
                // emitted below has empty title and message.
                onDataNotAvailable(e)
                errorTitle = ""
                errorMessage = ""
            }

            else -> {
                // For other errors the title is empty and the message is the localized exception
                // text or the default message resource.
                errorTitle = ""
                errorMessage = e.localizedMessage
                    ?: amcnResources.getTitleM15("error_msg_message")
            }
        }

        _dataError.value = ConsumableValue(
            ErrorMessageModel(
                title = errorTitle,
                message = errorMessage,
                throwable = e
            )
        )
    }

    /**
     * Returns a pair: whether playback is blocked, and an optional message. If monitoring is
     * disabled in remote config, or any of the account id, video id or token is missing, playback
     * is never blocked.
     */
    @Throws(IOException::class)
    private suspend fun checkPlaybackForBcConcurrency(): Pair<Boolean, String?> {
        val concurrencyEnabled = remoteConfig.concurrencyConfig?.isEnabled ?: false
        if (!concurrencyEnabled) {
            AppLogger.logInfo(
                VideoPlayerViewModel::class.java.simpleName,
                ":: concurrency monitoring is not allowed from remote config"
            )
            return Pair(false, null)
        }
        val videoJson = videoPlayerModel?.videoJson
        val accountId = videoJson?.accountId
        val videoId = videoJson?.id
        val bcAuthToken = videoJson?.bcAuthToken
        return if (accountId != null && videoId != null && bcAuthToken != null) {
            bcRepo.checkIfPlaybackIsBlocked(accountId, bcAuthToken, videoId)
        } else {
            Pair(false, null)
        }
    }

    /**
     * Sends one heartbeat for the current video when monitoring is enabled and the account id,
     * video id and token are all present. Failures are only printed, so a missed heartbeat never
     * stops playback.
     */
    internal suspend fun startConcurrencyMonitoringHeartBeat() {
        val concurrencyEnabled = remoteConfig.concurrencyConfig?.isEnabled ?: false
        if (!concurrencyEnabled) {
            AppLogger.logInfo(
                VideoPlayerViewModel::class.java.simpleName,
                ":: concurrency monitoring is not allowed from remote config"
            )
            return
        }
        val videoJson = videoPlayerModel?.videoJson
        val accountId = videoJson?.accountId
        val videoId = videoJson?.id
        val bcAuthToken = videoPlayerModel?.videoJson?.bcAuthToken

        if (accountId != null && videoId != null && bcAuthToken != null) {
            try {
                bcRepo.heartbeat(accountId, bcAuthToken, videoId)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Fetches the program airing now on the model's network and posts it to liveProgram. A null
     * mapping result posts nothing, and failures are only logged.
     */
    private suspend fun getLiveProgramData() {
        val network = videoPlayerModel?.network
        if (network == null) {
            AppLogger.logError(
                VideoPlayerViewModel::class.java.simpleName,
                "Failed to load live program data! Network is null"
            )
            return
        }
        getProgramDataUseCase.fetchProgramData(
            GetProgramDataUseCase.Params(network)
        ).onSuccess { program: Program? ->
            liveProgramDataMapper.convertNullable(program)?.let {
                _liveProgram.postValue(it)
            }
        }.onFailure {
            AppLogger.logError(
                VideoPlayerViewModel::class.java.simpleName,
                "Failed to load live program data!"
            )
        }
    }

    /**
     * Fetches the program that follows the given end time in seconds on the current network and
     * posts it to nextLiveProgram. Without a network, or on failure, it only logs and posts
     * nothing.
     */
    fun getNextLiveProgramData(currentProgramEndTimeSeconds: Long) {
        viewModelScope.launch(coroutineDispatcher) {
            val network = videoPlayerModel?.network
            if (network == null) {
                AppLogger.logError(
                    CoroutineScope::class.java.simpleName,
                    "Failed to load next live program data! Network is null"
                )
                return@launch
            }
            getNextProgramDataUseCase(
                GetNextProgramDataUseCase.Params(network, currentProgramEndTimeSeconds)
            ).onSuccess { program: Program? ->
                liveProgramDataMapper.convertNullable(program)?.let {
                    _nextLiveProgram.postValue(it)
                }
            }.onFailure {
                AppLogger.logError(
                    CoroutineScope::class.java.simpleName,
                    "Failed to load next live program data!"
                )
            }
        }
    }

    /**
     * The use case decides from the live flag, content type, last saved position and new position
     * whether a save is due; most progress ticks therefore make no request.
     */
    private fun updateRecentlyWatchedProgress(currentMs: Long, durationMs: Long) {
        if (addRecentlyWatchedUseCase.shouldSaveProgress(
                videoPlayerModel?.metadata?.isLive == true,
                videoPlayerModel?.videoData?.contentType,
                lastSavedPosition,
                currentMs,
                durationMs,
            )
        ) {
            // Recorded before the save completes, so the next check measures from this position
            // even if the save fails.
            lastSavedPosition = currentMs
            safelyDispose(addToRecentlyWatchedDisposable)
            // Any earlier save is disposed first. Results and errors are ignored, so a failed save
            // is not retried until shouldSaveProgress allows another one.
            addToRecentlyWatchedDisposable = disposeOnCleared(
                addRecentlyWatchedUseCase.execute(
                    RecentlyWatchedUseCase.Params(
                        videoPlayerModel?.metadata?.isLive == true,
                        videoPlayerModel?.videoData?.contentType,
                        currentMs,
                        durationMs,
                        videoPlayerModel?.videoData?.seriesID,
                        videoPlayerModel?.metadata?.tno,
                    )
                )
            )
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    { },
                    { }
                )
        }
    }

    /**
     * Deletes the current title from recently watched by its tno as a string. Failures are only
     * logged.
     */
    private fun removeFromRecentlyWatched() {
        safelyDispose(removeFromRecentlyWatchedDisposable)

        removeFromRecentlyWatchedDisposable =
            disposeOnCleared(
                removeFromRecentlyWatchedUseCase
                    .execute(
                        RemoveFromRecentlyWatchedUseCase.Params(
                            videoPlayerModel?.metadata?.tno.toString()
                        )
                    )
            )
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                }) { throwable ->
                    AppLogger.logError(
                        VideoPlayerViewModel::class.java.simpleName,
                        "::video-player removing from ${videoPlayerModel?.metadata?.tno} recently watched failed: ${throwable.localizedMessage}"
                    )
                }
    }

    /**
     * Runs the watch-next removal for the current tno on the io scheduler by wrapping the provider
     * call in a Completable; errors are logged.
     */
    fun removeFromWatchNext() {
        safelyDispose(removeFromWatchNextDisposable)

        val removeAction = Completable.fromAction {
            watchNextTvProvider.removeFromWatchNext(videoPlayerModel?.metadata?.tno.toString())
        }
        removeFromWatchNextDisposable =
            disposeOnCleared(removeAction)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                }) { throwable ->
                    AppLogger.logError(
                        VideoPlayerViewModel::class.java.simpleName,
                        "::video-player removing  ${videoPlayerModel?.metadata?.tno} from" +
                            " watched next failed: ${throwable.localizedMessage}"
                    )
                }
    }

    /**
     * Starting a casting session runs a full data load again, so the loader can return a casting
     * result. While the session is starting, a one-shot castingStarted event is emitted and
     * loading is shown.
     */
    private fun setOnCastingSessionStartedListener() {
        castingManager.setCallback(object : CastingManager.CastingListener {
            override fun onCastingSessionStarted() {
                loadVideoPlayerData()
            }

            override fun onSessionStarting() {
                _castingStarted.postValue(ConsumableValue(Any()))
                showLoading()
            }
        })
    }

    /**
     * Ignored while the previous load job is still active, so repeated reload requests do not
     * start parallel loads.
     */
    override fun reload() {
        super.reload()
        previousRequest?.let {
            if (it.isActive) {
                return
            }
        }
        loadVideoPlayerData()
    }

    /**
     * Hides loading before emitting the one-shot sign-in event, and records an MVPD prompt for
     * video play.
     */
    internal fun showMVPDAuthScreen() {
        hideLoading()
        _signInRequired.postValue(ConsumableValue(true))
        analytics.trackMvpdPrompt(AuthActionType.VIDEO_PLAY)
    }

    fun sendSubTitleDescriptionEvent(ccLocale: String) {
        analytics.trackSubtitleChange(ccLocale)
    }

    /**
     * Does nothing without metadata. Otherwise it tracks the card click, checks the watchlist,
     * starts a concurrency session with the computed authentication need, and subscribes to that
     * session's error.
     */
    fun sendPlaybackSessionStartedEvent(playerModel: VideoPlayerModel) {
        playerModel.metadata?.let {
            analytics.trackCardClick(it)
            sendVideoInWatchListEvent()
            concurrencyMonitoring.startPlaybackSession(it, isVideoRequiresAuthentication(playerModel))
            subscribeToConcurrencyError()
        }
    }

    /**
     * Builds the Brightcove analytics adapter and a Youbora plugin for the view, then reports the
     * player version and an initialization event that carries the activity.
     */
    fun sendPlayerInitializedEvent(videoPlayerView: BaseVideoView, activity: Activity) {
        val adapter = BrightcoveAmcnAdapter(videoPlayerView)
        val plugin = com.npaw.youbora.lib6.brightcove.b(videoPlayerView)
        analytics.trackPlayerVersion(adapter.getPlayerVersion())
        analytics.trackDialogEvent(YouboraEvent.PlayerInitialized(adapter, plugin, activity))
    }

    /**
     * Ends the analytics session, tells concurrency monitoring the video exited, and stops the
     * heartbeat and the Brightcove session.
     */
    fun sendPlayerReleasedEvent() {
        analytics.trackSessionEnd()
        concurrencyMonitoring.onVideoExit()
        removeConcurrencyMonitoringSession()
    }

    /**
     * Sends an EXIT playback event, when data is loaded, before logging the exception. The
     * returned Job lets callers wait for both to finish.
     */
    fun sendPlayerError(message: String, throwable: Throwable): Job {
        return viewModelScope.launch {
            val base = preparePlaybackEvent(PlaybackEvent.Type.EXIT)
            if (base != null) {
                sendPlaybackEvent(
                    event = base
                )
            }
            analytics.logExceptionEvent(message, throwable)
        }
    }

    fun sendVideoReadyToPlay(width: Int, height: Int) {
        analytics.trackResolution(width, height)
    }

    fun sendVideoVideoUrlEvent(url: String) {
        analytics.trackVideoUrl(url)
    }

    fun sendVideoStartTypeEvent(
        videoStartType: String
    ) {
        analytics.trackVideoStartType(videoStartType)
    }

    fun sendVideoSetSource() {
        analytics.trackPlaybackStart()
    }

    fun sendVideoStart(
        onAppLaunchPlayer: Long,
        duration: Long,
        speed: Float,
        requiresAuthentication: Boolean,
        selectedCCLocale: Long?,
        isAutoPlayEnabled: Boolean
    ) {
        analytics.trackPlaybackProgress(
            onAppLaunchPlayer,
            duration,
            speed,
            requiresAuthentication,
            selectedCCLocale,
            isAutoPlayEnabled,
        )

        concurrencyMonitoring.onVideoStart(duration)

        if (videoPlayerModel?.isFromDownloads == true) {
            val video = _videoData.value
            val videoTno = video?.metadata?.tno
            videoTno?.let {
                downloads.setVideoPlayed(it.toString())
            }
        }
    }

    /**
     * Sent from viewModelScope, so it is cancelled if the ViewModel is cleared before it
     * completes.
     */
    fun reportPlayerStarted() {
        viewModelScope.launch {
            sendPlaybackEvent(
                event = PlaybackEvent.Builder().type(PlaybackEvent.Type.PLAYER_STARTED)
            )
        }
    }

    /**
     * Runs in applicationScope so the ended report survives the ViewModel being cleared when the
     * player closes.
     */
    fun reportPlayerEnded() {
        applicationScope.launch {
            sendPlaybackEvent(
                event = PlaybackEvent.Builder().type(PlaybackEvent.Type.PLAYER_ENDED)
            )
        }
    }

    /**
     * Sends a PLAYING event with position and duration, tracks time spent, marks play in
     * concurrency monitoring, and starts one heartbeat for the Brightcove session.
     */
    fun sendVideoPlay(videoPosition: Long, duration: Long): Job {
        return viewModelScope.launch {
            val base = preparePlaybackEvent(PlaybackEvent.Type.PLAYING)
            if (base != null) {
                sendPlaybackEvent(
                    event = base.position(videoPosition).duration(duration)
                )
            }
            analytics.trackTimeSpent(videoPosition)
            concurrencyMonitoring.onPlay()
            // Each play replaces the stored job reference, so only the latest heartbeat can be
            // cancelled by a pause or a release.
            concurrencyHeartbeatJob = viewModelScope.launch(coroutineDispatcher) {
                startConcurrencyMonitoringHeartBeat()
            }
        }
    }

    /**
     * The PROGRESS event is sent only once data has been posted; the analytics call is made in
     * either case.
     */
    fun sendVideoProgressAnalytics(position: Long, videoDuration: Long): Job {
        return viewModelScope.launch {
            analytics.trackBufferEvent(position, videoDuration)
            val base = preparePlaybackEvent(PlaybackEvent.Type.PROGRESS)
            if (base != null) {
                sendPlaybackEvent(
                    event = base.position(position).duration(videoDuration)
                )
            }
        }
    }

    /**
     * Paused content starts the inactivity countdown unless the app is in the background; resumed
     * content stops any running countdown.
     */
    fun setContentPlaying(isContentPlaying: Boolean) {
        if (this.isContentPlaying == isContentPlaying) {
            return
        }

        this.isContentPlaying = isContentPlaying

        if (!isContentPlaying && playerMovedToBackgroundTimestamp == null) {
            startInactivityCountdownTimer()
        } else {
            if (playerInactivityTimerJob?.isActive == true) {
                stopInactivityCountdownTimer()
            }
        }
    }

    /**
     * Stops a running countdown and records that backgrounding did so, so
     * playerMovedFromBackground can add the elapsed part back.
     */
    fun playerMovedToBackground() {
        playerMovedToBackgroundTimestamp = System.currentTimeMillis()
        if (playerInactivityTimerJob?.isActive == true) {
            inactivityTimerInterruptedByMovingToBackground = true
            stopInactivityCountdownTimer()
        }
    }

    /**
     * Closes the player if the total inactive time exceeds the limit. For example, a countdown
     * started at minute 0, backgrounded at minute 10 and resumed at minute 25 totals 15 + 10 = 25
     * minutes, which does not close it.
     */
    fun playerMovedFromBackground() {
        val inactiveAt = playerMovedToBackgroundTimestamp

        if (inactiveAt != null) {
            // Time already spent counting down before backgrounding; the flag is reset here so it
            // is added only once.
            val delay = if (inactivityStartTimestamp != 0L && inactivityTimerInterruptedByMovingToBackground) {
                (inactiveAt - inactivityStartTimestamp).also {
                    inactivityTimerInterruptedByMovingToBackground = false
                }
            } else {
                0L
            }

            // Background time plus any earlier countdown time is compared with the limit; 31
            // minutes in the background alone is enough to close.
            if (System.currentTimeMillis() - inactiveAt + delay > PLAYER_BACKGROUND_LIFETIME_MILLIS) {
                _closePlayerEvent.postValue(Any())
            }
        }

        playerMovedToBackgroundTimestamp = null
    }

    /**
     * Restarts the countdown on interaction, but only if one was already running.
     */
    fun userInteractedWithPlayer() {
        if (playerInactivityTimerJob?.isActive == true) {
            stopInactivityCountdownTimer()

            // Always true after the stop above while content is paused, so a running countdown
            // restarts from the current time.
            if (playerInactivityTimerJob?.isActive != true && !isContentPlaying) {
                startInactivityCountdownTimer()
            }
        }
    }

    /**
     * Any running countdown is stopped first, so at most one timer job exists and the start
     * timestamp matches it.
     */
    private fun startInactivityCountdownTimer() {
        if (playerInactivityTimerJob?.isActive == true) {
            stopInactivityCountdownTimer()
        }
        inactivityStartTimestamp = System.currentTimeMillis()
        runInactivityTimerJob()
    }

    /**
     * After the full limit without interruption, closePlayerEvent is posted. Cancelling the job
     * before then suppresses the close.
     */
    private fun runInactivityTimerJob() {
        playerInactivityTimerJob = viewModelScope.launch {
            delay(PLAYER_BACKGROUND_LIFETIME_MILLIS)
            _closePlayerEvent.postValue(Any())
        }
    }

    private fun stopInactivityCountdownTimer() {
        playerInactivityTimerJob?.cancel()
        playerInactivityTimerJob = null
    }

    /**
     * Called with the player position and duration; it updates the TV watch next row first and
     * then recently watched.
     */
    fun updateWatchedVideoPosition(position: Long, duration: Long) {
        addVideoToAndroidTVHomeSwimlane(position, duration)
        updateRecentlyWatchedProgress(position, duration)
    }

    /**
     * Builds a watch next entry from the current metadata and video data, with duration and
     * position as Int values and the current time as the last-engagement time.
     */
    private fun addVideoToAndroidTVHomeSwimlane(position: Long, duration: Long) {
        val percentageComplete = DateUtils.calculatePercentage(position, duration)
        // Only videos watched for at least 3 percent go to the Android TV "watch next" row
        if (percentageComplete >= 3.0) {
            // Episode and season numbers that do not parse as Int, or that equal -1, become null.
            // For example, "-1" and "" both give null, while "4" gives 4.
            watchNextTvProvider.addToWatchNext(
                WatchNextModel(
                    videoPlayerModel?.metadata?.tno.toString(),
                    videoPlayerModel?.metadata?.seriesTno?.toString(),
                    videoPlayerModel?.videoData?.image,
                    duration.toInt(),
                    position.toInt(),
                    System.currentTimeMillis(),
                    videoPlayerModel?.metadata?.showTitle,
                    videoPlayerModel?.metadata?.episodeTitle,
                    videoPlayerModel?.metadata?.showTitle,
                    videoPlayerModel?.metadata?.episodeNumber?.toIntOrNull()?.takeIf { it != -1 },
                    videoPlayerModel?.metadata?.seasonNumber?.toIntOrNull()?.takeIf { it != -1 },
                    videoPlayerModel?.videoData?.playbackPermalink,
                )
            )
        }
    }

    /**
     * Returns null until videoData holds a model with video data. Each event carries the content
     * id from nId and the video's duration, which callers may override.
     */
    private fun preparePlaybackEvent(type: PlaybackEvent.Type): PlaybackEvent.Builder? =
        _videoData.value?.videoData?.let { video ->
            PlaybackEvent.Builder()
                .contentId(video.nId.toString())
                .type(type)
                .duration(video.duration)
        }

    private suspend fun sendPlaybackEvent(event: PlaybackEvent.Builder) {
        sendPlaybackStatusEventUseCase(
            SendPlaybackStatusEventUseCase.Params(event.build())
        )
    }

    /**
     * Sends a PAUSED event with the position, marks pause in concurrency monitoring, and ends the
     * concurrency session. After resuming, sendVideoPlay starts a new heartbeat.
     */
    fun sendVideoPause(videoPosition: Long): Job {
        return viewModelScope.launch {
            val base = preparePlaybackEvent(PlaybackEvent.Type.PAUSED)
            if (base != null) {
                sendPlaybackEvent(
                    event = base.position(videoPosition)
                )
            }
            analytics.trackRefresh()
            concurrencyMonitoring.onPause()
            removeConcurrencyMonitoringSession()
        }
    }

    /**
     * Sends an EXIT event with the given position and duration, then records play end.
     */
    fun sendVideoStopped(positionMS: Long, durationMS: Long): Job {
        return viewModelScope.launch {
            val base = preparePlaybackEvent(PlaybackEvent.Type.EXIT)
            if (base != null) {
                sendPlaybackEvent(
                    event = base.position(positionMS).duration(durationMS)
                )
            }
            analytics.trackPlayEnd()
        }
    }

    /**
     * Sends an EXIT event without position, records completion, and tells concurrency monitoring
     * the video ended.
     */
    fun sendVideoCompleted(): Job {
        return viewModelScope.launch {
            val base = preparePlaybackEvent(PlaybackEvent.Type.EXIT)
            if (base != null) {
                sendPlaybackEvent(
                    event = base
                )
            }
            analytics.onVideoCompleted()
            concurrencyMonitoring.onVideoEnd()
        }
    }

    /**
     * The analytics ad event is sent before the AD_START playback event, which is sent only when
     * data has been loaded.
     */
    fun sendAdStart(adType: AdType, adDuration: Long, assetId: String): Job {
        return viewModelScope.launch {
            analytics.trackAdEvent(adType, adDuration, assetId)
            val base = preparePlaybackEvent(PlaybackEvent.Type.AD_START)
            if (base != null) {
                sendPlaybackEvent(
                    event = base
                )
            }
        }
    }

    fun sendAdComplete(): Job {
        return viewModelScope.launch {
            analytics.trackPause()
            val base = preparePlaybackEvent(PlaybackEvent.Type.AD_COMPLETE)
            if (base != null) {
                sendPlaybackEvent(
                    event = base
                )
            }
        }
    }

    fun sendAdBreakStart(totalBreaksInSession: Long, adType: AdType, durationInMillis: Long) {
        analytics.trackAdProgress(totalBreaksInSession, adType, durationInMillis)
    }

    fun sendAdBreakComplete() {
        analytics.trackBackgrounded()
    }

    /**
     * Ad pauses and resumes are reported to concurrency monitoring as well as to analytics, so the
     * session tracks ad play.
     */
    fun sendAdPause() {
        analytics.onAdPause()
        concurrencyMonitoring.onAdPause()
    }

    fun sendAdResume() {
        analytics.trackSessionStart()
        concurrencyMonitoring.onAdPlay()
    }

    fun sendAdProgress(elapsedTimeInMillis: Long) {
        analytics.trackSeekTo(elapsedTimeInMillis)
    }

    fun sendAdError() {
        analytics.trackSettingsOpen()
    }

    fun sendBufferStart() {
        analytics.trackReplay()
    }

    fun sendBufferStop() {
        // Besides the analytics call, concurrency monitoring is told that buffering ended.
        analytics.trackPlayStart()
        concurrencyMonitoring.bufferingEnded()
    }

    fun sendMediaSeekStarted() {
        analytics.onMediaSeekStarted()
    }

    fun sendAdsViewAttachedEvent(adsView: BaseVideoView) {
        analytics.trackExperiment(
            AdsViewWrapper(adsView)
        )
    }

    /**
     * Reads the ad-tier flag from the populated user's token; it does nothing for any other user
     * state.
     */
    private fun sendSubscriptionTypeEvent() {
        if (userState.value is PopulatedUser) {
            val subscriptionType = (userState.value as PopulatedUser).token.hasAdTier
            analytics.trackAdTier(subscriptionType)
        }
    }

    /**
     * Loads the local watchlist and reports whether it contains the current tno. The result is
     * handled on the io scheduler thread because there is no observeOn, and failures are only
     * logged at debug level.
     */
    private fun sendVideoInWatchListEvent() {
        safelyDispose(addToWatchNextDisposable)
        addToWatchNextDisposable = disposeOnCleared(
            getLocalWatchListUseCase
                .execute(
                    GetWatchlistUseCase.GetWatchlistParams()
                )
        )
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .subscribe({ list ->
                val tnoList = list.firstOrNull { it.id == videoPlayerModel?.metadata?.tno.toString() }
                // Matches entry ids against the tno as a string, so a missing tno is compared as
                // the string "null".
                analytics.trackInWatchList(tnoList != null)
            }, {
                AppLogger.logDebug(
                    VideoPlayerViewModel::class.java.simpleName,
                    "" + it.localizedMessage
                )
            })
    }

    private fun subscribeToAuthStateUpdate() {
        viewModelScope.launch {
            userSignedInState.collect { }
        }
    }

    /**
     * Forwards every feature flag emission to _featureFlags for the ViewModel's lifetime.
     */
    private fun subscribeToFeatureFlags() {
        viewModelScope.launch {
            featureFlagRepository.observeFeatureFlags().collect { flags ->
                _featureFlags.postValue(flags)
            }
        }
    }

    /**
     * Compares the current time in seconds with a date window. Signed-in M15Session users use the
     * fall-off window; all others use the entitlement window. For example, with a window of 1000
     * to 2000 and the time at 1500, no authentication is needed.
     */
    private fun isVideoRequiresAuthentication(model: VideoPlayerModel): Boolean {
        val metadata = model.metadata
        val entitlementStartDate = metadata?.entitlementStartDate ?: 0L
        val entitlementEndDate = metadata?.entitlementEndDate ?: 0L
        val smpFallOffWindowStartDate = metadata?.fallOffWindowStartDate ?: 0L
        val smpFallOffWindowEndDate = metadata?.fallOffWindowEndDate ?: 0L
        val currentTimeInSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        // Missing dates default to 0, so a window of 0 to 0 excludes the current time and the
        // video is reported as requiring authentication.
        return if (userState.value is M15Session) {
            !(smpFallOffWindowStartDate <= currentTimeInSeconds && currentTimeInSeconds <= smpFallOffWindowEndDate)
        } else {
            !(entitlementStartDate <= currentTimeInSeconds && currentTimeInSeconds <= entitlementEndDate)
        }
    }

    /**
     * Clears the model, removes the casting observer and callback so a later casting session
     * cannot start a load, and stops a running inactivity countdown.
     */
    override fun onCleared() {
        super.onCleared()
        videoPlayerModel = null
        castingMessageObserver?.let {
            castingManager.getMessageLiveData().removeObserver(it)
        }
        castingManager.setCallback(null)
        if (playerInactivityTimerJob?.isActive == true) {
            stopInactivityCountdownTimer()
        }
    }

    /**
     * The heartbeat is cancelled even when monitoring is disabled. The session removal runs in its
     * own scope, not viewModelScope, so it is not cancelled when the ViewModel is cleared. A
     * missing video id does not block removal, because only the account id and the token are needed.
     */
    private fun removeConcurrencyMonitoringSession() {
        if (concurrencyHeartbeatJob?.isActive == true) {
            concurrencyHeartbeatJob?.cancel()
        }

        val concurrencyEnabled = remoteConfig.concurrencyConfig?.isEnabled ?: false
        if (!concurrencyEnabled) {
            return
        }
        val videoJson = videoPlayerModel?.videoJson
        val accountId = videoJson?.accountId
        val bcAuthToken = videoJson?.bcAuthToken
        if (accountId != null && bcAuthToken != null) {
            val repository = bcRepo
            CoroutineScope(coroutineDispatcher).launch {
                repository.stop(accountId, bcAuthToken)
            }
        }
    }

    /**
     * Creates a fresh Single for the session, gives it to the monitoring repository, and forwards
     * its one message to concurrencyError. Any previous subscription is disposed first.
     */
    private fun subscribeToConcurrencyError() {
        concurrencyErrorPublishSubject = SingleSubject.create<String>()
        concurrencyMonitoring.setErrorMessageSingleObserver(
            concurrencyErrorPublishSubject!!
        )
        safelyDispose(concurrencyErrorDisposable)
        concurrencyErrorDisposable = concurrencyErrorPublishSubject
            ?.let { disposeOnCleared(it) }
            ?.subscribe {
                _concurrencyError.postValue(it)
            }
    }

    /**
     * Fixed interaction values that sendSkipPromo applies to the current metadata.
     */
    private fun createSkipPromoMetadataMock() = AnalyticsMetadataModel(
            contentActionType = "button",
            contentInteractionType = "contextual",
            contentInteractionValue = "skip-promo",
            contentInteractionName = "Skip Promo"
    )

    /**
     * Copies the loaded metadata with the skip-promo interaction fields. Without loaded metadata,
     * only those fields are sent.
     */
    fun sendSkipPromo() {
        val skipPromoAnalyticsMetadataModel = createSkipPromoMetadataMock()
        val analyticsModel = videoData.value
        val analyticsMetaData = analyticsModel?.metadata
        val skipPromoModel = analyticsMetaData?.copy(
            contentActionType = skipPromoAnalyticsMetadataModel.contentActionType,
            contentInteractionType = skipPromoAnalyticsMetadataModel.contentInteractionType,
            contentInteractionValue = skipPromoAnalyticsMetadataModel.contentInteractionValue,
            contentInteractionName = skipPromoAnalyticsMetadataModel.contentInteractionName
        ) ?: skipPromoAnalyticsMetadataModel
        analytics.clickEventsProcessing(skipPromoModel)
    }

    /**
     * Shows or hides the casting icon by posting a visibility event on the shared bus;
     * hideCastingIcon posts false.
     */
    fun showCastingIcon() {
        castingVisibilityOnScreenEventBus.post(CastingVisibilityOnScreenEvent(true))
    }

    fun hideCastingIcon() {
        castingVisibilityOnScreenEventBus.post(CastingVisibilityOnScreenEvent(false))
    }

    /**
     * Does nothing until a model has loaded. Otherwise it reloads the route and posts the new
     * model, or the current one when the load does not succeed.
     */
    fun reloadOnlineVideo() {
        val onlinePlayerModel = videoPlayerModel

        if (onlinePlayerModel != null) {
            showLoading()

            viewModelScope.launch {
                // Uses the loader the factory returns for a false connection flag, whatever the
                // current network state is.
                val result = VideoDataLoaderFactory.createLoader(false)
                    .loadVideoData(navigation.path.orEmpty(), navigation.routeBase.orEmpty(), navigation.path.orEmpty())
                hideLoading()
                _onlineVideoReloaded.postValue(
                    (result as? VideoLoadingSuccess)?.videoPlayerModel ?: onlinePlayerModel
                )
            }
        }
    }

    companion object {
        private const val VMAP_KEY = "vmap"
        /**
         * Thirty minutes, 30 × 60 × 1000 = 1,800,000 ms. It is used both as the inactivity
         * countdown and as the background limit.
         */
        private const val PLAYER_BACKGROUND_LIFETIME_MILLIS = 30 * 60 * 1000L
    }
}
