/*
 * Loads a navigation model from a content path, maps it off the main thread, and exposes it to the
 * screen as LiveData together with auth, casting, connectivity and offline-mode state.
 * Construction starts the content load and subscribes to auth, casting-status, casting-visibility
 * and playback-position streams. The Rx subscriptions pass through disposeOnCleared, and the auth
 * flow runs in viewModelScope. The selected tab id lives in SavedStateHandle under one key, so it
 * survives process recreation. One-shot signals (content URL, offline mode, playback position) are
 * wrapped in ConsumableValue.
 */
package com.dravetec.microapp.navigation

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.eventbus.CastingVisibilityBus
import com.dravetec.core.exceptions.IllegalTypeException
import com.dravetec.core.extensions.toFailureResult
import com.dravetec.core.extensions.toSuccessResult
import com.dravetec.core.m15.auth.model.M15Authorization
import com.dravetec.core.m15.auth.model.M15Model
import com.dravetec.core.m15.auth.model.M15NoAuth
import com.dravetec.core.m15.auth.model.TveUser
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.networking.NetworkClient
import com.dravetec.core.networking.NetworkStatus
import com.dravetec.core.routing.event_bus.CastingStatusEventBus
import com.dravetec.core.routing.event_bus.EventBus
import com.dravetec.core.routing.event_bus.RoutingEventBus
import com.dravetec.core.routing.event_bus.events.ContentLoadedEvent
import com.dravetec.core.routing.event_bus.events.PlaybackPositionEvent
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.core.utils.AppLogger
import com.dravetec.core.utils.ConsumableValue
import com.dravetec.core.vm.BaseViewModel
import com.dravetec.libraries.auth.core.domain.usecase.GetAuthSessionUseCase
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import com.dravetec.microapp.navigation.di.KoinScopeHolder
import com.dravetec.microapp.navigation.model.NavigationModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import org.koin.core.component.inject

/**
 * The route's path is the content URL to load, and useDisplayName chooses between the dark and
 * light MVPD logo variants.
 */
class NavigationMobileViewModel(private val state: SavedStateHandle, private val navigation: RouteModel, private val useDisplayName: Boolean) : BaseViewModel(), KoinScopeHolder {

    override val analytics: AnalyticsTracker by inject()

    val castingStatusEventBus: CastingStatusEventBus by inject()

    val connectionManager: NetworkClient by inject()

    private val loadContentUseCase: LoadContentUseCase by inject()

    private val navigationMapper: Mapper<ContentModel, NavigationModel> by inject()

    val configRepository: AppConfig by inject()

    val authUseCase: GetAuthSessionUseCase by inject()

    private val eventBus: EventBus by inject()

    private val routingEventBus: RoutingEventBus by inject()

    private val castingVisibilityOnScreenEventBus: CastingVisibilityBus by inject()

    /**
     * Holds the current load subscription so a later loadContent call can dispose it before
     * starting another.
     */
    private var loadDisposable: Disposable? = null

    var isLoadingInProgress = false

    var isSignInFlowActive = false

    private val navigationModelBacking = MutableLiveData<NavigationModel>()

    val navigationModel: LiveData<NavigationModel> get() = navigationModelBacking

    private val currentUserBacking = MutableLiveData<TveUser?>()
    val currentUser: LiveData<TveUser?> get() = currentUserBacking

    private val castingStatusBacking = MutableLiveData<Boolean>()

    val castingStatus: LiveData<Boolean> get() = castingStatusBacking

    private val refreshBacking = MutableLiveData<Unit>()

    val refreshSignal: LiveData<Unit> get() = refreshBacking

    private val castingEventBacking = MutableLiveData<ConsumableValue<Pair<String?, Long>>>()

    val castingEvent: LiveData<ConsumableValue<Pair<String?, Long>>> get() = castingEventBacking

    /**
     * saveSelectedTab writes the same "selected_tab_id" key, so state.set updates this LiveData
     * and its observers directly.
     */
    private val selectedTabIdBacking: MutableLiveData<Int> = state.getLiveData("selected_tab_id")

    val selectedTabId: LiveData<Int> get() = selectedTabIdBacking

    private val contentUrlBacking = MutableLiveData<ConsumableValue<String>>()

    val contentUrl: LiveData<ConsumableValue<String>> get() = contentUrlBacking

    private val offlineModeBacking = MutableLiveData<ConsumableValue<Boolean>>()

    val offlineMode: LiveData<ConsumableValue<Boolean>> get() = offlineModeBacking

    private val castingVisibilityBacking = MutableLiveData<Boolean>()

    val castingVisibility: LiveData<Boolean> get() = castingVisibilityBacking

    /**
     * Reading connectionManager here resolves the lazy inject() during construction, and
     * asLiveData collects the status stream only while an observer is active.
     */
    val networkConnectionStatus: LiveData<NetworkStatus> = connectionManager.observeNetworkStatus().asLiveData()

    /**
     * Started eagerly with M15NoAuth.INSTANCE as the initial value, so authState.value is never
     * null and reads before the first emission see the no-auth state.
     */
    val authState: StateFlow<M15Model> = authUseCase()
        .stateIn(viewModelScope, SharingStarted.Eagerly, M15NoAuth.INSTANCE)

    init {
        // Set synchronously during construction, so the first observer already receives the
        // config-derived flag.
        offlineModeBacking.value = ConsumableValue(isOfflineModeEnabled())

        // Kotlin runs property initializers and init blocks in declaration order, so authState and
        // the other fields above already exist when these calls run.
        loadContent()
        subscribeToAuthStateUpdate()
        subscribeToCastingStatus()
        subscribeToCastingVisibility()
        subscribeToCastingEvents()
    }

    private fun loadContent() {
        showLoading()

        // Cancels an in-flight load so that a reload cannot deliver an older result after a newer
        // one.
        safelyDispose(loadDisposable)

        // A null route path becomes an empty URL. The use case runs on the io scheduler, the
        // mapping on the computation scheduler, and both callbacks on the main thread.
        loadDisposable = loadContentUseCase.execute(
            LoadContentUseCase.Params.ofContentUrl(
                contentUrl = navigation.path.orEmpty()
            )
        ).disposeOnCleared()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .map {
                // Turns the loaded ContentModel into the NavigationModel the screen renders.
                navigationMapper.convert(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onContentLoaded) {
                AppLogger.logError(NavigationMobileViewModel::class.java.simpleName,"::navigation loading failed: ${it.localizedMessage}")
                it.printStackTrace()
                // Hands the error to the base class's no-data handling once it has been logged.
                onDataNotAvailable(it)
            }
    }

    private fun onContentLoaded(navigationModel: NavigationModel) {
        // Announces the finished load on the routing bus before the loader is hidden and the model
        // is published.
        routingEventBus.post(ContentLoadedEvent())
        hideLoading()
        navigationModelBacking.postValue(navigationModel)
        // Cleared only after a successful load, so the flag stays set if a reload fails.
        isReloaded = false
    }

    /**
     * Back from another screen (such as sign-in), the auth state is read again.
     */
    fun onScreenChanged() {
        onAuthStateChanged()
    }

    fun emitContentUrl(contentUrl: String) {
        // LiveData's value setter has to be called on the main thread.
        contentUrlBacking.value = ConsumableValue(contentUrl)
    }

    private fun onAuthStateChanged() {
        // A TveUser becomes the current user. Any other state clears the user and fires
        // refreshSignal so the screen can rebuild for a signed-out session.
        when (val authState = authState.value) {
            is TveUser -> {
                currentUserBacking.value = authState
            }

            else -> {
                currentUserBacking.value = null
                refreshBacking.value = Unit
            }
        }
    }

    fun saveSelectedTab(tabId: Int) {
        state.set("selected_tab_id", tabId)
        AppLogger.logDebug(NavigationMobileViewModel::class.java.simpleName,"::saved tabId: $tabId")
    }

    @SuppressLint("CheckResult")
    private fun subscribeToCastingVisibility() {
        castingVisibilityOnScreenEventBus.observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .disposeOnCleared()
            .subscribe({
                // Only the isVisible flag of each bus event is forwarded.
                castingVisibilityBacking.postValue(it.isVisible)
            }, {
                AppLogger.logError(NavigationMobileViewModel::class.java.simpleName, ":: casting screen visibility event failed: ${it.localizedMessage}")
            })
    }

    @SuppressLint("CheckResult")
    private fun subscribeToCastingStatus() {
        castingStatusEventBus.observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .disposeOnCleared()
            .subscribe({
                AppLogger.logDebug(NavigationMobileViewModel::class.java.simpleName, ":: casting event success: ${it.isAvailable}")
                // Publishes whether a cast target is available. Errors are only logged, and they
                // end this subscription.
                castingStatusBacking.postValue(it.isAvailable)
            }, {
                AppLogger.logError(NavigationMobileViewModel::class.java.simpleName, ":: casting event failed: ${it.localizedMessage}")
            })
    }

    @SuppressLint("CheckResult")
    private fun subscribeToCastingEvents() {
        // Keeps only PlaybackPositionEvent instances from the shared bus.
        eventBus.observe().ofType(PlaybackPositionEvent::class.java)
            .disposeOnCleared()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Pairs the media id, which may be null, with the position, so observers can take
                // each event once.
                castingEventBacking.postValue(ConsumableValue(Pair(it.mediaId, it.position)))
            }, {
                // errors are ignored
            })
    }

    /**
     * A null downloadConfig() counts as disabled. Only an explicit true enables offline mode.
     */
    override fun isOfflineModeEnabled(): Boolean = configRepository.downloadConfig()?.isEnabled() == true

    override fun reload() {
        // The base reload runs first, then loadContent disposes any running load and starts a
        // fresh one.
        super.reload()
        loadContent()
    }

    // M15
    private fun subscribeToAuthStateUpdate() {
        // Only M15Authorization emissions trigger a refresh. Because StateFlow skips equal
        // consecutive values, a repeated identical state does not trigger one again.
        authState
            .filterIsInstance<M15Authorization>()
            .onEach { _ ->
                onAuthStateChanged()
            }
            .launchIn(viewModelScope)
    }

    fun getCurrentMvpdLogoUrl(): String? {
        // The live value is read on every call instead of being cached.
        val currentAuthState = authState.value
        // Example: when the state is not a TveUser, the result is a failure carrying
        // IllegalTypeException, getOrNull yields null, and the method returns null.
        val userOrError = if (currentAuthState is TveUser) {
            currentAuthState.toSuccessResult()
        } else {
            IllegalTypeException(TveUser::class, currentAuthState)
                .toFailureResult()
        }

        return userOrError.getOrNull()
            ?.let { user -> getMvpdLogoUrl(user) }
    }

    fun getMvpdLogoUrl(user: TveUser): String? {
        // The result is null when the user has no 120px logo. Otherwise, useDisplayName true picks
        // the dark variant and false picks the light one.
        return if(useDisplayName) user.mvpdLogo120px?.dark else user.mvpdLogo120px?.light
    }

    companion object
}
