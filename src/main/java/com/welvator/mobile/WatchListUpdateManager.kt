/*
 * Refreshes the watchlist on a repeating RxJava timer while the observed lifecycle is resumed. On
 * resume it refreshes at once and then every configured number of seconds. On pause it disposes
 * the timer. Each start disposes any running timer first, so at most one subscription is held.
 */
package com.welvator.mobile

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.dravetec.core.base_domain.model.config.AppConfig as ConfigService
import com.dravetec.domain.usecase.watchlist.GetWatchlistUseCase as RefreshUseCase
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class WatchListUpdateManager : LifecycleObserver, KoinComponent {
    private var subscription: Disposable? = null
    private val configLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<ConfigService>(null, null) }
    private val refreshUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<RefreshUseCase>(null, null) }

    fun startUpdates(isRestart: Boolean) {
        // Disposing first stops a repeated start from leaving an earlier timer running with no
        // reference to it.
        stopUpdates()
        // Refresh period in seconds; a restart waits one full period before the first refresh.
        val refreshInterval = configLazy.refreshInterval?.toLong() ?: 120L
        subscription = Observable.interval(if (isRestart) refreshInterval else 0L, refreshInterval, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .flatMapCompletable {
                // onErrorComplete turns a failed refresh into completion, so one error does not
                // end the interval and later ticks still refresh.
                refreshUseCase.execute(RefreshUseCase.GetWatchlistParams()).ignoreElement().onErrorComplete()
            }.subscribe()
    }

    fun stopUpdates() {
        if (subscription?.isDisposed == false) {
            subscription?.dispose()
        }
        subscription = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        stopUpdates()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Passing false gives a zero initial delay, so the watchlist refreshes as soon as the
        // lifecycle resumes.
        startUpdates(false)
    }

}
