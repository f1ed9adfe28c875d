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

    private val lastNavigation = state.g<RouteModel?>(LAST_PATH_KEY, null)
    /**
     * Set only after a successful content load, so navigateTo keeps retrying after errors.
     */
    private var guestReady = false
    val loadContentUseCase: LoadContentUseCase by inject()
    private var loadDisposable: Disposable? = null
    private val mapper: Mapper<ContentModel, Guest> by inject()
    private val guestState = MutableLiveData<Guest?>()
    val guestLiveData = asLiveData(guestState)
    private val authUseCase: SignOutUseCase by inject()
    private val watchlistUseCase: ClearWatchlistUseCase by inject()
    override val analytics: AnalyticsTracker by inject()
    private val config: AppConfig by inject()
    private val guestDomainUseCase: GalaxyGuestUseCase by inject()
    private val authCheckUseCase: FetchAuthTokenUseCase by inject()
    var isPaywallEnabled = isGalaxy(config)
        private set

    private var codeState = MutableLiveData<String?>()
    val codeLiveData = asLiveData(codeState)

    init {
        setPageTypeAnalytics("Paywall Page")
    }

    fun initiateGalaxySubscribe() {
        // Only acts once guest content has arrived and an activation code is present; otherwise
        // nothing happens.
        if (guestLiveData.e() != null) {
            viewModelScope.launch {
                val activationCode = codeLiveData.e()
                activationCode?.let {
                    guestDomainUseCase.loginWithShortcode(GalaxyGuestUseCase.ShortcodeArgs(it))
                }
            }
        }
    }

    fun load(navigation: RouteModel) {
        showLoading()
        // Stores the route so navigateTo and reload can replay it.
        lastNavigation.p(navigation)
        safelyDispose(loadDisposable)
        loadDisposable = disposeOnCleared(
            loadContentUseCase.execute(
                LoadContentUseCase.Params.ofContentUrl(
                    navigation.b(),
                    navigation.a(),
                    navigation.c()
                )
            )
        )
            .E(Schedulers.b())
            .v(Schedulers.a())
            .u { mapper.convert(it) }
            .v(AndroidSchedulers.e())
            .C({
                // Updating guestState before hideLoading means the content is published before the
                // loading state is cleared.
                guestState.p(it)
                guestReady = true
                hideLoading()
                requestScreenViewEvent(it.metadata)
                // Called on both the success and error paths, so every load ends the same way for
                // idling.
                IdlingHelper.instance.beginWait()
            }, {
                // guestReady stays false here, so a later navigateTo loads again.
                onDataNotAvailable(it)
                hideLoading()
                AppLogger.log(javaClass.canonicalName ?: "", "error", it)
                IdlingHelper.instance.beginWait()
            })
        // The auth check runs alongside the content load without waiting for it.
        viewModelScope.launch {
            authCheckUseCase.b(Unit)
                .E(Schedulers.b())
                .B {
                    codeState.m(it)
                }
        }
    }

    fun navigateTo(navigation: RouteModel) {
        if (!guestReady) {
            val model = lastNavigation.e()
            // The stored route wins over the one passed in.
            val navModel = model ?: navigation
            load(navModel)
        }
    }

    /**
     * The result is ignored; success and failure are both no-ops.
     */
    @SuppressLint("CheckResult")
    fun syncWatchlist() {
        authUseCase.b(Unit)
            .z(Schedulers.b())
            .c(
                watchlistUseCase.b(ClearWatchlistUseCase.ClearWatchlistParams())
                    .s()
            )
            .z(Schedulers.b())
            .x({
                // Success. noop.
            }, {
                // Failure. noop.
            })
    }

    override fun reload() {
        syncWatchlist()
        // Nothing reloads until a route has been stored by load.
        lastNavigation.e()?.let {
            load(it)
        }
    }

    private companion object {
        private const val LAST_PATH_KEY = "LAST_PATH_KEY"
    }
}
