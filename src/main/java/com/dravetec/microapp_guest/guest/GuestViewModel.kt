/*
 * Loads the guest paywall page, maps it to a Guest model and keeps an activation code for the
 * subscribe action. load fetches the content through RxJava, mapping it on a computation thread
 * and publishing it on the main thread. The same call fetches the auth token and posts it as the
 * code. The last route is kept in SavedStateHandle so that navigateTo and reload can repeat it.
 * initiateGalaxySubscribe works only after both the content and the code are present.
 */
package com.dravetec.microapp_guest.guest

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dravetec.core.IdlingHelper
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.config.AppConfig
import com.dravetec.core.config.isGalaxy
import com.dravetec.core.extensions.asLiveData
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.core.utils.AppLogger
import com.dravetec.core.vm.BaseViewModel
import com.dravetec.domain.usecase.auth.FetchAuthTokenUseCase
import com.dravetec.domain.usecase.auth.SignOutUseCase
import com.dravetec.domain.usecase.watchlist.ClearWatchlistUseCase
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import com.dravetec.microapp_guest.guest.di.GuestKoinComponent
import com.dravetec.microapp_guest.guest.domain.GalaxyGuestUseCase
import com.dravetec.microapp_guest.guest.model.Guest
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class GuestViewModel(
    state: SavedStateHandle
) : BaseViewModel(), GuestKoinComponent {

    /**
     * Saved in the state handle so the last route survives process recreation; reload and
     * navigateTo load from it.
     */
    private val lastNavigation = state.getLiveData<RouteModel?>(LAST_PATH_KEY, null)
    /**
     * Set only after a successful load and never cleared here, so once content has arrived
     * navigateTo does nothing.
     */
    private var guestReady = false
    val loadContentUseCase: LoadContentUseCase by inject()
    private var loadDisposable: Disposable? = null
    private val mapper: Mapper<ContentModel, Guest> by inject()
    private val guestState = MutableLiveData<Guest?>()
    val guestLiveData = guestState.asLiveData()
    private val authUseCase: SignOutUseCase by inject()
    private val watchlistUseCase: ClearWatchlistUseCase by inject()
    override val analytics: AnalyticsTracker by inject()
    private val config: AppConfig by inject()
    private val guestDomainUseCase: GalaxyGuestUseCase by inject()
    private val authCheckUseCase: FetchAuthTokenUseCase by inject()
    /**
     * Read once from the config when the view model is built; only this class can change it.
     */
    var isPaywallEnabled = config.isGalaxy
        private set

    private var codeState = MutableLiveData<String?>()
    val codeLiveData = codeState.asLiveData()

    init {
        pageTypeAnalytics = "Paywall Page"
    }

    /**
     * Does nothing until guest content has been published and a code has been posted by load; a
     * null code also skips the use case.
     */
    fun initiateGalaxySubscribe() {
        if (guestLiveData.value != null) {
            viewModelScope.launch {
                val activationCode = codeLiveData.value
                activationCode?.let {
                    guestDomainUseCase(GalaxyGuestUseCase.ShortcodeArgs(it))
                }
            }
        }
    }

    fun load(navigation: RouteModel) {
        // Both callbacks below call endWait, so every beginWait is balanced whether loading
        // succeeds or fails.
        IdlingHelper.beginWait()
        showLoading()
        lastNavigation.value = navigation
        // Drops any earlier load so a stale response cannot overwrite guestState after a new route
        // is requested.
        safelyDispose(loadDisposable)
        loadDisposable = disposeOnCleared(
            loadContentUseCase.execute(
                LoadContentUseCase.Params.ofContentUrl(navigation.path.orEmpty())
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .map { mapper.convert(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Runs on the main thread because of the observeOn above, so the value can be set
                // directly.
                guestState.value = it
                guestReady = true
                hideLoading()
                requestScreenViewEvent(it.metadata)
                IdlingHelper.endWait()
            }, {
                onDataNotAvailable(it)
                hideLoading()
                AppLogger.recordError(javaClass.canonicalName ?: "", "error", it)
                IdlingHelper.endWait()
            })
        viewModelScope.launch {
            // This chain has no observeOn, so its callbacks run on an IO thread; that is why the
            // code is set with postValue.
            disposeOnCleared(authCheckUseCase.execute(Unit))
                .subscribeOn(Schedulers.io())
                .subscribe({
                    codeState.postValue(it)
                }, {
                    AppLogger.recordError(this@GuestViewModel.javaClass.canonicalName ?: "", "error", it)
                })
        }
    }

    fun navigateTo(navigation: RouteModel) {
        // Prefers the saved route over the argument, so the passed route is used only when nothing
        // has been loaded yet.
        if (!guestReady) {
            val model = lastNavigation.value
            val navModel = model ?: navigation
            load(navModel)
        }
    }

    /**
     * Signs out, then clears the watchlist; onErrorComplete swallows watchlist errors, and a
     * sign-out error reaches the empty error callback. The subscription is not registered with
     * disposeOnCleared.
     */
    @SuppressLint("CheckResult")
    fun syncWatchlist() {
        authUseCase.execute(Unit)
            .subscribeOn(Schedulers.io())
            .andThen(
                watchlistUseCase.execute(ClearWatchlistUseCase.ClearWatchlistParams())
                    .onErrorComplete()
            )
            .subscribeOn(Schedulers.io())
            .subscribe({
                // Success. noop.
            }, {
                // Failure. noop.
            })
    }

    /**
     * Starts the sync and, without waiting for it, reloads the saved route; with no saved route
     * only the sync runs.
     */
    override fun reload() {
        syncWatchlist()
        lastNavigation.value?.let {
            load(it)
        }
    }

    private companion object {
        private const val LAST_PATH_KEY = "LAST_PATH_KEY"
    }
}
