/*
 * Drives the app's main screen: loadStyles runs a start-up chain that loads styles, remote config,
 * messages and the advertising id, checks the user and subscription, and then publishes config,
 * offline mode, subscription and sign-in results through LiveData, or an error or the inactive
 * event when it fails. Subscriptions made once in init map the navigation, restart, command,
 * download, deep-link and subscription event buses onto LiveData events that the screen consumes.
 * The user stream is shared through authStateFlow, which user(), updateSubscription and the
 * token-refresh recheck all read. loadContent turns a content path into deep links and signals
 * that it has finished by publishing the config again in configStateFlow. Within one loadStyles
 * run, the Rx mappers pass the subscription decision along through a shared Ref flag, and the
 * nested Flow classes form the token-refresh pipeline.
 */
package com.welvator.mobile.vm

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.dravetec.core.AppStartup
import com.dravetec.core.alexa.event_bus.DeeplinkEventBus
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.auth.NoSubscriptionException
import com.dravetec.core.auth.event_bus.AuthEventBus
import com.dravetec.core.auth.event_bus.AuthStateEventBus
import com.dravetec.core.auth.event_bus.events.SubscriptionInactiveEvent
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.base_domain.model.config.ConfigMessage
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.downloads.DownloadManager
import com.dravetec.core.downloads.event_bus.ShowPopUpEventBus
import com.dravetec.core.downloads.event_bus.events.DownloadEvent
import com.dravetec.core.environment.Environment2
import com.dravetec.core.eventbus.OpenCommandEvent
import com.dravetec.core.eventbus.OpenCommandEventBus
import com.dravetec.core.exceptions.TypeMismatchException
import com.dravetec.core.extensions.asLiveData
import com.dravetec.core.extensions.reportError
import com.dravetec.core.m15.auth.model.WelvaTorNativeUser
import com.dravetec.core.m15.auth.model.M15Initial
import com.dravetec.core.m15.auth.model.M15Model
import com.dravetec.core.m15.auth.model.M15Session
import com.dravetec.core.m15.auth.model.M15User
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.message.AmcnResourcesImpl
import com.dravetec.core.message.MessagesProvider
import com.dravetec.core.networking.NetworkClient
import com.dravetec.core.networking.NetworkStatus
import com.dravetec.core.routing.DeepLinkHolder
import com.dravetec.core.routing.event_bus.NavigationEventBus
import com.dravetec.core.routing.event_bus.RoutingEventBus
import com.dravetec.core.routing.event_bus.events.NavigationEvent
import com.dravetec.core.styling.StylingRepository
import com.dravetec.core.utils.AdvertisingIdProvider
import com.dravetec.core.utils.AppLogger
import com.dravetec.core.utils.ClearingLiveData
import com.dravetec.core.utils.ConsumableValue
import com.dravetec.core.vm.DisposableViewModel
import com.dravetec.domain.usecase.auth.SignOutUseCase
import com.dravetec.domain.usecase.recently_watched.RecentlyWatchedUseCase
import com.dravetec.domain.usecase.watchlist.ClearWatchlistUseCase
import com.dravetec.libraries.auth.core.domain.usecase.GetAuthSessionUseCase
import com.dravetec.libraries.auth.core.domain.usecase.ObserveUserUseCase
import com.dravetec.libraries.configs.data.repository.SwitcherConfigRepository
import com.dravetec.libraries.configs.domain.ConfigsDomainProvider
import com.dravetec.libraries.configs.domain.EnvironmentProvider
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import com.dravetec.libraries.subscriptions.data.repository.model.SubscriptionState
import com.dravetec.libraries.subscriptions.domain.usecases.GetSubscriptionStateUseCase
import com.dravetec.libraries.subscriptions.domain.usecases.HasUserSubscriptionUseCase
import com.dravetec.libraries.subscriptions.domain.usecases.SubscriptionStatusUseCase
import com.dravetec.microapp.iap.BillingClientView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asObservable
import kotlinx.coroutines.rx3.rxSingle
import kotlinx.coroutines.withTimeoutOrNull
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.dravetec.core.exceptions.IllegalTypeException
import com.dravetec.core.extensions.toFailureResult
import com.dravetec.libraries.auth.core.domain.usecase.AuthLoginUseCase
import com.dravetec.libraries.configs.data.repository.ConfigRepository
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import com.dravetec.core.m15.auth.model.M15Authorization
import com.dravetec.core.routing.model.DeepLink
import com.dravetec.core.styling.StylingManager
import com.welvator.mobile.mapping.ContentRoutingMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx3.rxCompletable

/**
 * As a KoinComponent, each dependency below is resolved lazily by inject() when it is first
 * accessed, not when the model is built; disposeOnCleared and safelyDispose come from
 * DisposableViewModel.
 */
class MainViewModel : DisposableViewModel(), KoinComponent {

    companion object

    /**
     * These hold the latest bookmark-sync and start-up chains, so syncBookmarksOffline and
     * loadStyles can dispose an earlier run before starting another and at most one of each is
     * running.
     */
    private var recentlyWatchedDisposable: Disposable? = null
    private var authDisposable: Disposable? = null

    val analytics: AnalyticsTracker by inject()
    private val configsRepository: SwitcherConfigRepository by inject()
    val connectionManager: NetworkClient by inject()
    private val stylingRepository: StylingRepository by inject()
    private val appConfig: AppConfig by inject()
    private val localAppConfig: LocalAppConfig by inject()
    val loadContentUseCase: LoadContentUseCase by inject()
    private val subscriptionStatusUseCase: SubscriptionStatusUseCase by inject()
    private val subscriptionUseCase: HasUserSubscriptionUseCase by inject()
    private val subscriptionsUseCase: GetSubscriptionStateUseCase by inject()
    private val authUseCase: AuthLoginUseCase by inject()
    private val routingRepository: DeepLinkHolder by inject()
    private val alexaEventBus: DeeplinkEventBus by inject()
    private val advertisingIdProvider: AdvertisingIdProvider by inject()
    private val appContext: Context by inject()
    private val authStateEventBus: AuthStateEventBus by inject()
    private val authEventBus: AuthEventBus by inject()
    private val navigationEventBus: NavigationEventBus by inject()
    private val routingEventBus: RoutingEventBus by inject()
    private val iapBilling: BillingClientView by inject()
    private val signOutUseCase: SignOutUseCase by inject()
    private val observeUserUseCase: ObserveUserUseCase by inject()
    private val environmentProvider: EnvironmentProvider by inject()

    /**
     * Started eagerly in viewModelScope, so it follows the user stream from construction onward
     * and holds M15Initial until the first user arrives. user(), updateSubscription,
     * subscriptionSyncAction and the token-refresh recheck all read this one shared stream.
     */
    private val authStateFlow: StateFlow<M15Model> =
        observeUserUseCase.observeUser().stateIn(viewModelScope, SharingStarted.Eagerly, M15Initial)

    private val authCoreUseCase: GetAuthSessionUseCase by inject()
    private val watchlistUseCase: ClearWatchlistUseCase by inject()
    private val recentlyWatchedUseCase: RecentlyWatchedUseCase by inject()
    private val messagesProvider: MessagesProvider by inject()
    private val amcnResources: AmcnResources by inject()
    private val downloadsEventBus: ShowPopUpEventBus by inject()
    val downloads: DownloadManager<ContentModel> by inject()
    private val openCommandEventBus: OpenCommandEventBus by inject()
    private val configsUseCase: ConfigsDomainProvider by inject()

    private val _config = ClearingLiveData<AppConfig>()
    val configLiveData: LiveData<AppConfig> = _config.asLiveData()

    private val _error = MutableLiveData<String?>()
    val errorLiveData: LiveData<String?> = _error.asLiveData()

    /**
     * Holds null while a loadContent call is in flight or after clearAllLiveData, and goes back to
     * appConfig when the content request ends, whether it succeeded or failed.
     */
    private val _configStateFlow = MutableStateFlow<AppConfig?>(null)
    val configStateFlow: StateFlow<AppConfig?> = _configStateFlow.asStateFlow()

    private val _authenticated = MutableLiveData<Boolean?>()
    val authenticatedLiveData: LiveData<Boolean?> = _authenticated.asLiveData()

    private val _activeSubscription = ClearingLiveData<Unit>()
    val activeSubscriptionLiveData: LiveData<Unit> = _activeSubscription.asLiveData()

    private val _appRestartEvent = ClearingLiveData<Unit>()
    val appRestartLiveData: LiveData<Unit> = _appRestartEvent.asLiveData()

    /**
     * Starts false and only checkMinimumVersion writes to it, always with true, so once it is
     * raised it stays raised for this model's lifetime.
     */
    private val _updateRequired = MutableLiveData(false)
    val updateRequiredLiveData: LiveData<Boolean> = _updateRequired.asLiveData()

    private val _inactiveEvent = MutableLiveData<ConsumableValue<Unit>>()
    val inactiveLiveData: LiveData<ConsumableValue<Unit>> = _inactiveEvent

    private val _pausedSubscription = MutableLiveData<Unit>()
    val pausedSubscriptionLiveData: LiveData<Unit> = _pausedSubscription

    private val _signedOut = MutableLiveData<Unit>()
    val signedOutLiveData: LiveData<Unit> = _signedOut

    private val _configMessage = MutableLiveData<ConsumableValue<ConfigMessage>>()
    var configMessageLiveData: LiveData<ConsumableValue<ConfigMessage>> = _configMessage
        private set

    private val _lowStorageEvent = MutableLiveData<ConsumableValue<Unit>>()
    val lowStorageLiveData: LiveData<ConsumableValue<Unit>> = _lowStorageEvent

    private val _notEnoughStorageEvent = MutableLiveData<ConsumableValue<Unit>>()
    val notEnoughStorageLiveData: LiveData<ConsumableValue<Unit>> = _notEnoughStorageEvent

    private val _noWifiEvent = MutableLiveData<ConsumableValue<Unit>>()
    val noWifiLiveData: LiveData<ConsumableValue<Unit>> = _noWifiEvent

    private val _errorMessage = MutableLiveData<ConsumableValue<String>>()
    val errorMessageLiveData: LiveData<ConsumableValue<String>> = _errorMessage

    private val _offlineMode = MutableLiveData<Boolean>()
    val offlineModeLiveData: LiveData<Boolean> = _offlineMode

    private var networkStatusLiveData: LiveData<NetworkStatus> =
        connectionManager.observeNetworkStatus().asLiveData()

    private val _openCommandEvent = MutableLiveData<ConsumableValue<OpenCommandEvent>>()
    val openCommandEventLiveData: LiveData<ConsumableValue<OpenCommandEvent>> = _openCommandEvent

    /**
     * Every status except NetworkStatus.Available maps to false. As a LiveData map, it follows the
     * status stream only while connectedLiveData has an active observer.
     */
    private val _connected: LiveData<Boolean> =
        networkStatusLiveData.map { it == NetworkStatus.Available }
    val connectedLiveData: LiveData<Boolean> = _connected

    /**
     * Kotlin runs initializers in declaration order, so this block runs after every property above
     * exists, including authStateFlow, which loadStyles and subscribeToTokenRefreshed depend on.
     * Each bus subscription is made once per model; only loadStyles is run again later, through
     * reload.
     */
    init {
        loadStyles()
        subscribeToAuthUpdateEvent()
        subscribeToNavigation()
        subscribeToRestartEvents()
        subscribeToInactive()
        subscribeToPaused()
        subscribeToTokenRefreshed()
        subscribeToDownloads()
        subscribeToAlexa()
        subscribeToCommands()
    }

    /**
     * Waits, through user(), up to ten seconds for a signed-in user; a timeout gives null and
     * therefore false.
     */
    private suspend fun isWelvaTorUserAuthenticated(): Boolean {
        return user() is WelvaTorNativeUser
    }

    /**
     * Asks the client for its current status once. Only NetworkStatus.Available counts, so any
     * other status returns false.
     */
    suspend fun isNetworkAvailable(): Boolean {
        return connectionManager.currentNetworkStatus() == NetworkStatus.Available
    }

    /**
     * Uses the same wait as isWelvaTorUserAuthenticated but is true only for an M15Session.
     * AuthStateMapper uses it to decide whether the subscription use case runs at all.
     */
    suspend fun isUserAuthenticated(): Boolean {
        return user() is M15Session
    }

    /**
     * Runs from init and again from reload, and calls AppStartup.start() each time. The earlier
     * chain is disposed first, so a reload during start-up drops the previous run's results
     * instead of publishing both.
     */
    fun loadStyles() {
        AppStartup.start()
        var isAuthenticated: Boolean? = null
        // Whether the user is an own-account user, as the subscription steps' mappers share it.
        val isWelvaTorUser = Ref.BooleanRef()
        safelyDispose(authDisposable)
        // The steps run strictly in order on io: styles, the first config the repository emits,
        // messages, the advertising id, the user check, the session, and then the subscription
        // decision. A failure at any step skips the remaining steps and goes straight to the error
        // callback below.
        authDisposable = disposeOnCleared(stylingRepository.loadStyles(null, "styles.json"))
            .subscribeOn(Schedulers.io())
            .andThen(configsRepository.observeConfig().asObservable().firstOrError())
            .flatMapCompletable { config ->
                val messagesUrl = config.messagesConfig().url() ?: ""
                // A missing messages URL or fallback URL is turned into an empty string before it
                // reaches loadMessages, so no null is passed on.
                val fallbackUrl = config.messagesConfig().fallbackUrl() ?: ""
                // The provider is handed to AmcnResources only after the messages have loaded, and
                // only when the instance is an AmcnResourcesImpl; any other implementation is left
                // as it is.
                messagesProvider.loadMessages(messagesUrl, fallbackUrl).doOnComplete {
                    (amcnResources as? AmcnResourcesImpl)?.setMessagesProvider(messagesProvider)
                }
            }
            .andThen(advertisingIdProvider.getAdvertisingInfo(appContext))
            .doOnSuccess { localAppConfig.advertisingID = it.first }
            .flatMap { rxSingle { isWelvaTorUserAuthenticated() } }
            .doOnSuccess { checkMinimumVersion() }
            .flatMap { welvaTorUser ->
                isAuthenticated = welvaTorUser
                // By this point the first component of the advertising info is stored in
                // localAppConfig and checkMinimumVersion has run. welvaTorUser is false when
                // user() timed out. The session from authCoreUseCase is only awaited: the next map
                // ignores it and reads isAuthenticated, but a failure from it still fails the
                // whole chain.
                authCoreUseCase.execute()
            }
            // An own-account user whose token names no subscription has the store's purchases synced with the
            // server (the store session validated), then the server's subscription state decides; anyone else,
            // and a token that names one, passes as active.
            .map { isAuthenticated == true }
            .flatMap(AuthStateMapper(isWelvaTorUser, this))
            .flatMap(ActiveStateMapper(isWelvaTorUser, this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ subscriptionStatus ->
                downloads.init()
                // downloads.init() runs before resumeUnfinishedDownloadsLoading touches the
                // manager's settings and queue. An app launch is counted only on this success
                // path.
                _config.postValue(appConfig)
                _offlineMode.postValue(isOfflineModeEnabled())
                // Example: for an own-account user whose subscription use case returned false and
                // whose fetched state is PAUSED, only the paused event is posted here. Config and
                // offline mode are posted whatever the state is.
                applySubscription(subscriptionStatus)
                _authenticated.postValue(isAuthenticated)
                resumeUnfinishedDownloadsLoading()
                analytics.trackAppLaunched()
            }, { error ->
                AppLogger.logError(MainViewModel::class.java.simpleName, "styling loading failed")
                // A NoSubscriptionException still publishes the config so the screen can go on,
                // then signals inactive; offline mode and authentication are not posted on this
                // path. Any other error publishes offline mode and the error's message, which may
                // be null, but no config.
                if (error is NoSubscriptionException) {
                    _config.postValue(appConfig)
                    _inactiveEvent.postValue(ConsumableValue(Unit))
                } else {
                    _offlineMode.postValue(isOfflineModeEnabled())
                    error.printStackTrace()
                    _error.postValue(error.localizedMessage)
                }
            })
    }

    /**
     * Loads the content at path, converts it into deep links for the DeepLinkHolder, and then
     * publishes appConfig in configStateFlow again. An error skips the deep links but still
     * publishes the config, so a caller waiting for a non-null config is released either way.
     */
    @SuppressLint("CheckResult")
    fun loadContent(path: String) {
        // Emptied first, so the config published below reaches the observers again on a later link.
        _configStateFlow.value = null
        val request = loadContentUseCase.execute(LoadContentUseCase.Params.ofContentUrl(path))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // The request already observes on the main thread, so the ContentToListMapper conversion
        // and both callbacks run there.
        disposeOnCleared(request)
            .map { content -> ContentToListMapper().apply(content) }
            .subscribe({ deepLinks ->
                routingRepository.setDeepLinks(deepLinks)
                _configStateFlow.value = appConfig
            }, { error ->
                error.printStackTrace()
                _configStateFlow.value = appConfig
            })
    }

    private fun checkMinimumVersion() {
        // Called once per loadStyles run, after the user check; a null version code posts nothing.
        val versionCode = appConfig.versionCode()
        // a required version above this build's version code asks for an update
        if (versionCode != null && versionCode.toInt() > 171985760) {
            _updateRequired.postValue(true)
        }
    }

    fun openDeeplink(id: String) {
        // Example: id 42 loads the path type/deeplink/id/42.
        loadContent("type/deeplink/id/$id")
    }

    fun openUrl(url: String) {
        // Only the URL's encoded path is kept, behind a path prefix: a URL whose path is
        // /shows/abc loads path/shows/abc, and the query and fragment are dropped. Percent escapes
        // stay encoded. A URI without a path, such as an opaque one, loads nothing.
        Uri.parse(url).encodedPath?.let { path ->
            AppLogger.logDebug(MainViewModel::class.java.simpleName, "url - $path")
            loadContent("path$path")
        }
    }

    fun getEnvironmentName(): String {
        // Returns the environment constant's name in upper case, so Stage gives STAGE and Prod
        // gives PROD; anything that is not staging counts as production.
        return if (environmentProvider.isStaging()) {
            Environment2.Stage.name.uppercase()
        } else {
            Environment2.Prod.name.uppercase()
        }
    }

    @SuppressLint("CheckResult")
    fun logout() {
        // Sign-out runs first, and the watchlist is cleared only after it completes. A watchlist
        // failure is swallowed. A sign-out failure is swallowed too, and it also skips the
        // watchlist step. Either way signedOutLiveData is posted once the chain ends.
        disposeOnCleared(signOutUseCase.execute(Unit))
            .subscribeOn(Schedulers.io())
            .andThen(watchlistUseCase.execute(ClearWatchlistUseCase.ClearWatchlistParams()).onErrorComplete())
            .onErrorComplete()
            .subscribe { _signedOut.postValue(Unit) }
    }

    /**
     * Only these three ClearingLiveData holders and the config flow are reset. Errors, offline
     * mode, authentication and the consumable events keep their last values.
     */
    fun clearAllLiveData() {
        _config.clear()
        _activeSubscription.clear()
        _appRestartEvent.clear()
        _configStateFlow.value = null
    }

    /**
     * Called from the start-up success path, from updateSubscription and from the token-refresh
     * recheck; the last two run off the main thread, which is why postValue is used. Any state
     * other than these three posts nothing.
     */
    private fun applySubscription(status: SubscriptionState) {
        when (status) {
            SubscriptionState.ACTIVE -> {
                _activeSubscription.postValue(Unit)
            }

            SubscriptionState.PAUSED -> {
                _pausedSubscription.postValue(Unit)
            }

            SubscriptionState.INACTIVE -> {
                _inactiveEvent.postValue(ConsumableValue(Unit))
            }

            else -> {}
        }
    }

    private fun resumeUnfinishedDownloadsLoading() {
        // Runs on viewModelScope's main dispatcher. Both settings are applied before syncQueue, so
        // the queue is synced under the stored settings.
        viewModelScope.launch {
            // The stored Wi-Fi only and quality settings reach the catalog at start, not only once the downloads settings change them.
            downloads.setWifiOnly(downloads.isWifiOnly())
            downloads.setVideoQuality(downloads.getVideoQuality())
            downloads.syncQueue()
        }
    }

    @SuppressLint("CheckResult")
    private fun subscribeToRestartEvents() {
        // Events are observed on the computation scheduler, which is why postValue is used rather
        // than setValue. The navigation's content-loaded events on this bus are no restart: only the
        // offline screen's retry restarts.
        disposeOnCleared(routingEventBus.observe().ofType(NavigationEvent::class.java))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .subscribe({ _ ->
                AppLogger.logDebug(MainViewModel::class.java.simpleName, "AppRestartEvent success")
                // Every NavigationEvent on the routing bus posts the signal, and the event's
                // contents are not read. An error is only logged, and the subscription ends with
                // it.
                _appRestartEvent.postValue(Unit)
            }, {
                AppLogger.logDebug(
                    MainViewModel::class.java.simpleName,
                    "AppRestartEvent failed: ${it.localizedMessage}"
                )
            })
    }

    private fun subscribeToAuthUpdateEvent() {
        // Collects the user stream separately from authStateFlow. distinctUntilChanged posts only
        // changes between session and no session. This posts the M15Session check, while
        // loadStyles posts the WelvaTorNativeUser check, and the later post wins.
        observeUserUseCase.observeUser()
            .map { it is M15Session }
            .distinctUntilChanged()
            .onEach { authorized ->
                AppLogger.logDebug(
                    MainViewModel::class.java.simpleName,
                    "AuthStateUpdateEvent success - $authorized"
                )
                // An error from the user stream reaches the empty catch below, which ends this
                // collection without logging; no later change is posted after that.
                _authenticated.postValue(authorized)
            }.catch {
            }.launchIn(viewModelScope)
    }

    @SuppressLint("CheckResult")
    private fun subscribeToNavigation() {
        // Each event and each error is only logged; no state of this model changes here.
        disposeOnCleared(navigationEventBus.observe())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .subscribe({
                AppLogger.logDebug(MainViewModel::class.java.simpleName, "NavigationLoadedEvent success")
            }, {
                AppLogger.logDebug(
                    MainViewModel::class.java.simpleName,
                    "NavigationLoadedEvent failed: ${it.localizedMessage}"
                )
            })
    }

    @SuppressLint("CheckResult")
    private fun subscribeToCommands() {
        // These commands are observed on the main thread, so the callback below may set the value
        // directly instead of posting it.
        val commands = openCommandEventBus.openCommandEvents()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        disposeOnCleared(commands)
            .subscribe(
                {
                    _openCommandEvent.value = ConsumableValue(it)
                },
                {
                    AppLogger.logError(
                        MainViewModel::class.java.simpleName,
                        ":: open command event failed: ${it.localizedMessage}"
                    )
                })
    }

    @SuppressLint("CheckResult")
    private fun subscribeToAlexa() {
        // No scheduler is set, so this runs on whatever thread the bus emits on. Each event's nid
        // goes to openDeeplink; for example, nid abc loads type/deeplink/id/abc.
        disposeOnCleared(alexaEventBus.observe()).subscribe {
            AppLogger.logDebug(MainViewModel::class.java.simpleName, "id - ${it.nid}")
            openDeeplink(it.nid)
        }
    }

    @SuppressLint("CheckResult")
    private fun subscribeToDownloads() {
        // Events are observed on the main thread, which is why the branches below set the value
        // directly instead of posting it.
        disposeOnCleared(downloadsEventBus.observe())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Dismissed is reported through the low-storage event. A MessageEvent with a
                // null message is dropped.
                when (it) {
                    is DownloadEvent.Dismissed -> _lowStorageEvent.value = ConsumableValue(Unit)
                    is DownloadEvent.Retry -> _notEnoughStorageEvent.value = ConsumableValue(Unit)
                    is DownloadEvent.Cancelled -> _noWifiEvent.value = ConsumableValue(Unit)
                    is DownloadEvent.MessageEvent -> it.message?.let { msg ->
                        _errorMessage.value = ConsumableValue(msg)
                    }
                }
            }
    }

    @SuppressLint("CheckResult")
    private fun subscribeToInactive() {
        // Only an inactive subscription's event shows the inactive flow (the SubscriptionInactiveEvent published by
        // subscribeToTokenRefreshed and the sign-in); a purchase's SubscriptionUpdatedEvent on the same bus does not.
        disposeOnCleared(authEventBus.ofType(SubscriptionInactiveEvent::class.java))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ _ ->
                AppLogger.logDebug(MainViewModel::class.java.simpleName, "SubscribeInactive, onSuccess")
                // The start-up chain posts this same event on a NoSubscriptionException, and
                // applySubscription posts it for INACTIVE, so the screen gets one kind of signal
                // from all three sources.
                _inactiveEvent.postValue(ConsumableValue(Unit))
            }, {
                AppLogger.logDebug(
                    MainViewModel::class.java.simpleName,
                    "SubscribeInactive, onError: ${it.localizedMessage}"
                )
            })
    }

    fun getConfigName(): String = configsUseCase.configName()

    @SuppressLint("CheckResult")
    private fun subscribeToPaused() {
        // There is no type filter: every event from authStateEventBus, whatever it carries, posts
        // the paused signal.
        disposeOnCleared(authStateEventBus.observe())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ _ ->
                AppLogger.logDebug(MainViewModel::class.java.simpleName, "SubscribePaused, onSuccess")
                _pausedSubscription.postValue(Unit)
            }, {
                AppLogger.logDebug(
                    MainViewModel::class.java.simpleName,
                    "SubscribePaused, onError: ${it.localizedMessage}"
                )
            })
    }

    /**
     * A missing download config counts as disabled, and so does a config that is present but whose
     * isEnabled returns false.
     */
    fun isOfflineModeEnabled(): Boolean {
        val config = appConfig.downloadConfig()
        return config != null && config.isEnabled()
    }

    private fun subscribeToTokenRefreshed() {
        // Rechecks the subscription whenever the state flow holds a new own-account user whose token came without
        // error; a TV-provider user's subscription is its provider's, so it is not checked here. Because it is a
        // StateFlow, an equal user is not re-emitted. flowOn(IO) covers the lookup, catch and onEach,
        // so applySubscription posts from an io thread.
        @Suppress("UNCHECKED_CAST")
        SubscriptionStateFlow(TokenRefreshedFlow(AuthEventFlow(authStateFlow) as Flow<WelvaTorNativeUser>), this)
            .catch { cause ->
                if (cause is NoSubscriptionException) {
                    // Any upstream error, this one included, ends the recheck for good, because
                    // catch completes the flow; later users are not checked while this model
                    // lives. authStateFlow replays its current user when collected, so an
                    // own-account user who is already signed in gets a check at once, alongside
                    // the one in loadStyles.
                    authEventBus.publish(SubscriptionInactiveEvent())
                }
            }.onEach { status ->
                applySubscription(status)
            }
            .flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)
    }

    /**
     * Does nothing when offline mode is off. Otherwise it disposes any sync still running and
     * starts a new one on io, so repeated calls never stack up.
     */
    fun syncBookmarksOffline() {
        if (!isOfflineModeEnabled()) return
        safelyDispose(recentlyWatchedDisposable)
        recentlyWatchedDisposable =
            disposeOnCleared(recentlyWatchedUseCase.execute(RecentlyWatchedUseCase.Params()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorComplete()
                .subscribe({
                    AppLogger.logDebug(
                        MainViewModel::class.java.simpleName,
                        "Server bookmarks were updated from local storage"
                    )
                }, {
                    AppLogger.logError(
                        MainViewModel::class.java.simpleName,
                        "Error updating server bookmarks from local storage, due to ${it.localizedMessage}"
                    )
                })
    }

    fun updateSubscription() {
        // Runs on IO inside runCatching, so no failure escapes: a failed validation or a failed
        // state result (getOrThrow) just ends the attempt with nothing posted. A user that is not
        // an M15Session, such as the initial M15Initial, is reported, and the state is still
        // fetched.
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                val user = authStateFlow.value
                if (user is M15Session) {
                    iapBilling.validateSession(user)
                } else {
                    reportError(TypeMismatchException(M15Session::class, user))
                }
                val status = subscriptionsUseCase.getSubscriptionState().getOrThrow()
                applySubscription(status)
            }
        }
    }

    /**
     * Returns at once when authStateFlow already holds an M15User, since a StateFlow replays its
     * current value. Otherwise it waits up to 10000 ms for one and returns null on timeout.
     */
    suspend fun user(): M15User? = withTimeoutOrNull(10000L) {
        authStateFlow.filterIsInstance<M15User>().first()
    }

    /**
     * The base class's clean-up runs first, and then the billing client is disconnected.
     */
    override fun onCleared() {
        super.onCleared()
        iapBilling.disconnect()
    }

    /**
     * Runs the full start-up chain again, styles included, not only the subscription check.
     */
    fun reload() {
        loadStyles()
    }


    private fun authUpdateErrorLogger(error: Throwable) {
        val tag = FlowCollector::class.java.simpleName
        AppLogger.recordError(tag, "auth error", error)
    }
    private suspend fun loadConfigAuthCheck(): Boolean {
        return authUseCase
            .execute(Unit)
            .getOrNull() ?: false
    }
    /**
     * Reads the flow's current value without waiting. For a session user, the store session is
     * validated before ActiveStateMapper fetches the state.
     */
    private suspend fun subscriptionSyncAction() {
        when (val authState = authStateFlow.value) {
            is M15Session -> iapBilling.validateSession(authState)
            else -> IllegalTypeException(M15Session::class, authState).toFailureResult()
        }
    }
    private data object NetworkStatusMatcher : (NetworkStatus) -> Boolean {
        override fun invoke(p1: NetworkStatus): Boolean {
            return NetworkStatus.Connected == p1
        }
    }

    /**
     * Stores the incoming own-account flag in the Ref shared with ActiveStateMapper before doing
     * anything else, so that mapper sees this run's value. Example: an own-account user with a
     * session whose subscription use case returns false emits false, which sends ActiveStateMapper
     * to sync and fetch; a user without a session passes p1 through unchanged.
     */
    private class AuthStateMapper(
        private val isAtLeastOneValueReceived: Ref.BooleanRef, private val activityVm: MainViewModel
    ) : Function<Boolean, SingleSource<out Boolean>> {
        override fun apply(p1: Boolean): SingleSource<out Boolean> {
            isAtLeastOneValueReceived.element = p1
            // When isUserAuthenticated yields true, the emitted value comes from the subscription use
            // case; otherwise p1 is passed through unchanged.
            return rxSingle { activityVm.isUserAuthenticated() }.flatMap {
                if (it) rxSingle { activityVm.subscriptionUseCase.execute(params = HasUserSubscriptionUseCase.Params()) }
                else Single.just(p1)
            }
        }
    }

    /**
     * A failed result is rethrown, so it fails the Rx chain that called it and ends in loadStyles'
     * error callback.
     */
    private suspend fun subscriptionFetch(): SubscriptionState {
        return subscriptionsUseCase
            .getSubscriptionState()
            .getOrThrow()
    }

    // Each factory resolves from the component's own scope if it has one, else from the root scope.
    private class AuthUseCaseFactory(
        private val component: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
    ) : () -> SignOutUseCase {
        override fun invoke(): SignOutUseCase {
            return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
                .get(SignOutUseCase::class, qualifier, parameters)
        }
    }
    private class AuthSessionUseCaseFactory(
        private val component: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
    ) : () -> GetAuthSessionUseCase {
        override fun invoke(): GetAuthSessionUseCase {
            return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
                .get(GetAuthSessionUseCase::class, qualifier, parameters)
        }
    }
    private class AuthLoginUseCaseFactory(
        private val component: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
    ) : () -> AuthLoginUseCase {
        override fun invoke(): AuthLoginUseCase {
            return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
                .get(AuthLoginUseCase::class, qualifier, parameters)
        }
    }
    private class WatchlistUseCaseFactory(
        private val component: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
    ) : () -> ClearWatchlistUseCase {
        override fun invoke(): ClearWatchlistUseCase {
            return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
                .get(ClearWatchlistUseCase::class, qualifier, parameters)
        }
    }

    private class RecentlyWatchedUseCaseFactory(
        private val component: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
    ) : () -> RecentlyWatchedUseCase {
        override fun invoke(): RecentlyWatchedUseCase {
            return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
                .get(RecentlyWatchedUseCase::class, qualifier, parameters)
        }
    }

    private class MessagesProviderFactory(
        private val component: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
    ) : () -> MessagesProvider {
        override fun invoke(): MessagesProvider {
            return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
                .get(MessagesProvider::class, qualifier, parameters)
        }
    }
    private class IapServiceFactory(
        private val component: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
    ) : () -> BillingClientView {
        override fun invoke(): BillingClientView {
            return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
                .get(BillingClientView::class, qualifier, parameters)
        }
    }
    private class ConfigRepositoryFactory(
        private val component: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
    ) : () -> ConfigRepository {
        override fun invoke(): ConfigRepository {
            return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
                .get(ConfigRepository::class, qualifier, parameters)
        }
    }
    private class AnalyticsTrackerFactory(
        private val component: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
    ) : () -> AnalyticsTracker {
        override fun invoke(): AnalyticsTracker {
            return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
                .get(AnalyticsTracker::class, qualifier, parameters)
        }
    }
    private class AmcnResourcesFactory(
        private val component: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
    ) : () -> AmcnResources {
        override fun invoke(): AmcnResources {
            return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
                .get(AmcnResources::class, qualifier, parameters)
        }
    }
    private class DownloadEventBusFactory(
        private val component: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
    ) : () -> ShowPopUpEventBus {
        override fun invoke(): ShowPopUpEventBus {
            return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
                .get(ShowPopUpEventBus::class, qualifier, parameters)
        }
    }

    /**
     * A filter operator written as a Flow: collecting it collects source through a wrapping
     * collector. It adds no buffering or context change of its own, and cancellation and errors
     * pass straight through.
     */
    class TokenRefreshedFlow(
        private val source: Flow<WelvaTorNativeUser>,
    ) : Flow<WelvaTorNativeUser> {
        override suspend fun collect(collector: FlowCollector<WelvaTorNativeUser>) {
            val filterFlow =
                TokenRefreshedFilter(
                    collector,
                )
            source.collect(filterFlow)
        }

        class TokenRefreshedFilter(
            private val collector: FlowCollector<WelvaTorNativeUser>,
        ) : FlowCollector<WelvaTorNativeUser> {
            // Forwards only users whose token reports an empty error value.
            override suspend fun emit(value: WelvaTorNativeUser) {
                if (value.token.error.isEmpty()) {
                    collector.emit(value)
                }
            }
        }
    }

    /**
     * Emits only WelvaTorNativeUser values but is typed Flow<Any>, which is why
     * subscribeToTokenRefreshed casts it unchecked; this filter is what makes that cast hold at
     * runtime.
     */
    class AuthEventFlow(
        private val source: Flow<Any?>,
    ) : Flow<Any> {
        override suspend fun collect(collector: FlowCollector<Any>) {
            val filterFlow =
                AuthEventFilter(
                    collector,
                )
            source.collect(filterFlow)
        }

        class AuthEventFilter(
            private val collector: FlowCollector<Any>,
        ) : FlowCollector<Any?> {
            /**
             * Anything that is not an WelvaTorNativeUser, including null, is dropped without a
             * signal.
             */
            override suspend fun emit(value: Any?) {
                if (value is WelvaTorNativeUser) {
                    collector.emit(value)
                }
            }
        }
    }

    /**
     * Keeps only M15Authorization values. Unlike AuthEventFlow, its output stays typed Any?, so a
     * caller that needs the type has to cast.
     */
    class UserFlow(
        private val source: Flow<Any?>,
    ) : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) {
            source.collect(UserFilterFlow(collector))
        }

        class UserFilterFlow(
            private val collector: FlowCollector<Any?>,
        ) : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                if (value is M15Authorization) {
                    collector.emit(value)
                }
            }
        }
    }

    /**
     * Each user only triggers a lookup and is otherwise ignored. Lookups run one at a time inside
     * emit, and because the source here is a StateFlow, users that change during a lookup are
     * conflated to the latest one. A failed result is rethrown and ends the collection.
     */
    class SubscriptionStateFlow(
        private val source: Flow<WelvaTorNativeUser>,
        private val viewModel: MainViewModel,
    ) : Flow<SubscriptionState> {
        override suspend fun collect(collector: FlowCollector<SubscriptionState>) {
            val mapper =
                SubscriptionStateMapperFlow(
                    collector,
                    viewModel,
                )
            source.collect(mapper)
        }

        class SubscriptionStateMapperFlow(
            private val collector: FlowCollector<SubscriptionState>,
            private val viewModel: MainViewModel,
        ) : FlowCollector<WelvaTorNativeUser> {
            override suspend fun emit(value: WelvaTorNativeUser) {
                val useCase =
                    viewModel.subscriptionsUseCase
                val result = useCase.getSubscriptionState().getOrThrow()
                collector.emit(result)
            }
        }
    }

    /**
     * Creates a new ContentRoutingMapper for each content model it converts.
     */
    class ContentToListMapper : Function<ContentModel, List<DeepLink>> {
        override fun apply(it: ContentModel): List<DeepLink> {
            return ContentRoutingMapper().convert(it)
        }
    }

    /**
     * A null qualifier picks the unqualified definition, and parameters, when given, are passed on
     * to that definition.
     */
    class ConfigDomainProvider(
        private val koinComponent: org.koin.core.component.KoinComponent,
        private val qualifier: org.koin.core.qualifier.Qualifier?,
        private val parameters: org.koin.core.parameter.ParametersDefinition?,
    ) : Function0<ConfigsDomainProvider> {
        override fun invoke(): ConfigsDomainProvider {
            val scope =
                if (koinComponent is org.koin.core.component.KoinScopeComponent) {
                    koinComponent.scope
                } else {
                    val koin: org.koin.core.Koin = koinComponent.getKoin()
                    koin.scopeRegistry.rootScope
                }

            return scope.get<ConfigsDomainProvider>(
                clazz = ConfigsDomainProvider::class,
                qualifier = qualifier,
                parameters = parameters,
            )
        }
    }

    class NetworkingProvider(
        private val koinComponent: org.koin.core.component.KoinComponent,
        private val qualifier: org.koin.core.qualifier.Qualifier?,
        private val parameters: org.koin.core.parameter.ParametersDefinition?,
    ) : Function0<NetworkClient> {
        override fun invoke(): NetworkClient {
            val scope =
                if (koinComponent is org.koin.core.component.KoinScopeComponent) {
                    koinComponent.scope
                } else {
                    val koin: org.koin.core.Koin = koinComponent.getKoin()
                    koin.scopeRegistry.rootScope
                }

            return scope.get<NetworkClient>(
                clazz = NetworkClient::class,
                qualifier = qualifier,
                parameters = parameters,
            )
        }
    }

    /**
     * Resolves StylingManager, which is a different type from the StylingRepository this model
     * injects.
     */
    class StylingProvider(
        private val koinComponent: org.koin.core.component.KoinComponent,
        private val qualifier: org.koin.core.qualifier.Qualifier?,
        private val parameters: org.koin.core.parameter.ParametersDefinition?,
    ) : Function0<StylingManager> {
        override fun invoke(): StylingManager {
            val scope =
                if (koinComponent is org.koin.core.component.KoinScopeComponent) {
                    koinComponent.scope
                } else {
                    val koin: org.koin.core.Koin = koinComponent.getKoin()
                    koin.scopeRegistry.rootScope
                }

            return scope.get<StylingManager>(
                clazz = StylingManager::class,
                qualifier = qualifier,
                parameters = parameters,
            )
        }
    }

    /**
     * Resolves the AppConfig type that this model injects as appConfig.
     */
    class ConfigModelProvider(
        private val koinComponent: org.koin.core.component.KoinComponent,
        private val qualifier: org.koin.core.qualifier.Qualifier?,
        private val parameters: org.koin.core.parameter.ParametersDefinition?,
    ) : Function0<AppConfig> {
        override fun invoke(): AppConfig {
            val scope =
                if (koinComponent is org.koin.core.component.KoinScopeComponent) {
                    koinComponent.scope
                } else {
                    val koin: org.koin.core.Koin = koinComponent.getKoin()
                    koin.scopeRegistry.rootScope
                }

            return scope.get<AppConfig>(
                clazz = AppConfig::class,
                qualifier = qualifier,
                parameters = parameters,
            )
        }
    }

    class RoutingProvider(
        private val koinComponent: org.koin.core.component.KoinComponent,
        private val qualifier: org.koin.core.qualifier.Qualifier?,
        private val parameters: org.koin.core.parameter.ParametersDefinition?,
    ) : Function0<DeepLinkHolder> {
        override fun invoke(): DeepLinkHolder {
            val scope =
                if (koinComponent is org.koin.core.component.KoinScopeComponent) {
                    koinComponent.scope
                } else {
                    val koin: org.koin.core.Koin = koinComponent.getKoin()
                    koin.scopeRegistry.rootScope
                }

            return scope.get<DeepLinkHolder>(
                clazz = DeepLinkHolder::class,
                qualifier = qualifier,
                parameters = parameters,
            )
        }
    }

    class CoreConfigProvider(
        private val koinComponent: org.koin.core.component.KoinComponent,
        private val qualifier: org.koin.core.qualifier.Qualifier?,
        private val parameters: org.koin.core.parameter.ParametersDefinition?,
    ) : Function0<LocalAppConfig> {
        override fun invoke(): LocalAppConfig {
            val scope =
                if (koinComponent is org.koin.core.component.KoinScopeComponent) {
                    koinComponent.scope
                } else {
                    val koin: org.koin.core.Koin = koinComponent.getKoin()
                    koin.scopeRegistry.rootScope
                }

            return scope.get<LocalAppConfig>(
                clazz = LocalAppConfig::class,
                qualifier = qualifier,
                parameters = parameters,
            )
        }
    }

    class AlexaEventBusProvider(
        private val koinComponent: org.koin.core.component.KoinComponent,
        private val qualifier: org.koin.core.qualifier.Qualifier?,
        private val parameters: org.koin.core.parameter.ParametersDefinition?,
    ) : Function0<DeeplinkEventBus> {
        override fun invoke(): DeeplinkEventBus {
            val scope =
                if (koinComponent is org.koin.core.component.KoinScopeComponent) {
                    koinComponent.scope
                } else {
                    val koin: org.koin.core.Koin = koinComponent.getKoin()
                    koin.scopeRegistry.rootScope
                }

            return scope.get<DeeplinkEventBus>(
                clazz = DeeplinkEventBus::class,
                qualifier = qualifier,
                parameters = parameters,
            )
        }
    }

    class ContentDomainProvider(
        private val koinComponent: org.koin.core.component.KoinComponent,
        private val qualifier: org.koin.core.qualifier.Qualifier?,
        private val parameters: org.koin.core.parameter.ParametersDefinition?,
    ) : Function0<LoadContentUseCase> {
        override fun invoke(): LoadContentUseCase {
            val scope =
                if (koinComponent is org.koin.core.component.KoinScopeComponent) {
                    koinComponent.scope
                } else {
                    val koin: org.koin.core.Koin = koinComponent.getKoin()
                    koin.scopeRegistry.rootScope
                }

            return scope.get<LoadContentUseCase>(
                clazz = LoadContentUseCase::class,
                qualifier = qualifier,
                parameters = parameters,
            )
        }
    }

    class UtilsProvider(
        private val koinComponent: org.koin.core.component.KoinComponent,
        private val qualifier: org.koin.core.qualifier.Qualifier?,
        private val parameters: org.koin.core.parameter.ParametersDefinition?,
    ) : Function0<AdvertisingIdProvider> {
        override fun invoke(): AdvertisingIdProvider {
            val scope =
                if (koinComponent is org.koin.core.component.KoinScopeComponent) {
                    koinComponent.scope
                } else {
                    val koin: org.koin.core.Koin = koinComponent.getKoin()
                    koin.scopeRegistry.rootScope
                }

            return scope.get<AdvertisingIdProvider>(
                clazz = AdvertisingIdProvider::class,
                qualifier = qualifier,
                parameters = parameters,
            )
        }
    }

    /**
     * Resolves the bus type that subscribeToCommands listens on.
     */
    class EventBusProvider(
        private val koinComponent: org.koin.core.component.KoinComponent,
        private val qualifier: org.koin.core.qualifier.Qualifier?,
        private val parameters: org.koin.core.parameter.ParametersDefinition?,
    ) : Function0<OpenCommandEventBus> {
        override fun invoke(): OpenCommandEventBus {
            val scope =
                if (koinComponent is org.koin.core.component.KoinScopeComponent) {
                    koinComponent.scope
                } else {
                    val koin: org.koin.core.Koin = koinComponent.getKoin()
                    koin.scopeRegistry.rootScope
                }

            return scope.get<OpenCommandEventBus>(
                clazz = OpenCommandEventBus::class,
                qualifier = qualifier,
                parameters = parameters,
            )
        }
    }

    /**
     * Resolves SwitcherConfigRepository, the type injected as configsRepository, not the plain
     * ConfigRepository.
     */
    class ConfigRepositoryProvider(
        private val koinComponent: org.koin.core.component.KoinComponent,
        private val qualifier: org.koin.core.qualifier.Qualifier?,
        private val parameters: org.koin.core.parameter.ParametersDefinition?,
    ) : Function0<SwitcherConfigRepository> {
        override fun invoke(): SwitcherConfigRepository {
            val scope =
                if (koinComponent is org.koin.core.component.KoinScopeComponent) {
                    koinComponent.scope
                } else {
                    val koin: org.koin.core.Koin = koinComponent.getKoin()
                    koin.scopeRegistry.rootScope
                }

            return scope.get<SwitcherConfigRepository>(
                clazz = SwitcherConfigRepository::class,
                qualifier = qualifier,
                parameters = parameters,
            )
        }
    }

    /**
     * The lookup uses the raw DownloadManager class, so the ContentModel type argument plays no
     * part in which definition is found, and the result is taken as DownloadManager<ContentModel>
     * without a check.
     */
    class DownloadManagerProvider(
        private val koinComponent: org.koin.core.component.KoinComponent,
        private val qualifier: org.koin.core.qualifier.Qualifier?,
        private val parameters: org.koin.core.parameter.ParametersDefinition?,
    ) : Function0<DownloadManager<ContentModel>> {
        override fun invoke(): DownloadManager<ContentModel> {
            val scope =
                if (koinComponent is org.koin.core.component.KoinScopeComponent) {
                    koinComponent.scope
                } else {
                    val koin: org.koin.core.Koin = koinComponent.getKoin()
                    koin.scopeRegistry.rootScope
                }

            return scope.get<DownloadManager<ContentModel>>(
                clazz = DownloadManager::class,
                qualifier = qualifier,
                parameters = parameters,
            )
        }
    }

    // When the flag is set and the input is false, runs the completable step and then the single;
    // otherwise reports ACTIVE right away.
    class ActiveStateMapper(
        private val stateRef: Ref.BooleanRef,
        private val viewModel: MainViewModel,
    ) : Function<Boolean, Single<SubscriptionState>> {
        /**
         * Examples: flag true with input false (an own-account user whose subscription check said
         * no) syncs and then fetches; flag true with input true gives ACTIVE; flag false gives
         * ACTIVE whatever the input, so a session user who is not an own-account user is never
         * fetched here.
         */
        override fun apply(t: Boolean): Single<SubscriptionState> =
            if (stateRef.element && !t) {
                // The sync must complete before the fetch starts. If it throws, the fetch is
                // skipped and the error fails the start-up chain.
                rxCompletable {
                    viewModel.subscriptionSyncAction()
                }
                    .andThen(
                        rxSingle {
                            viewModel.subscriptionFetch()
                        },
                    )
            } else {
                Single.just(SubscriptionState.ACTIVE)
            }
    }
}
