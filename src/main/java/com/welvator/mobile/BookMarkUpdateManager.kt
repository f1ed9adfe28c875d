/*
 * Re-runs the bookmark (recently watched) update on a timer while the lifecycle it observes is
 * resumed, and stops on pause. On ON_RESUME it builds a repeating Rx chain from the use case's
 * Single and keeps the subscription. On ON_PAUSE it disposes that subscription. The interval comes
 * from the injected config. Success and failure are only logged.
 */
package com.welvator.mobile

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.dravetec.core.base_domain.model.config.AppConfig as ConfigService
import com.dravetec.core.utils.AppLogger
import com.dravetec.domain.usecase.recently_watched.UpdateRecentlyWatchedUseCase as UpdateBookmarksUseCase

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class BookMarkUpdateManager : KoinComponent, LifecycleObserver {

    /**
     * Koin resolves the config and use case on first access, which happens in startUpdate.
     */
    private val configLazy = inject<ConfigService>()
    private val config: ConfigService by configLazy
    private var disposable: Disposable? = null
    private val updateUseCaseLazy = inject<UpdateBookmarksUseCase>()
    private val updateUseCase: UpdateBookmarksUseCase by updateUseCaseLazy

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun startUpdate() {
        val useCaseSingle = updateUseCase.execute(UpdateBookmarksUseCase.Params())
        // A missing interval falls back to 120 seconds, giving one update cycle about every two
        // minutes.
        val period = config.bookmarkUpdateInterval?.toLong() ?: 120L
        // Runs the update again after each delay until the subscription is disposed.
        disposable = useCaseSingle
            .delay(period, TimeUnit.SECONDS)
            .toObservable()
            .repeat()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { AppLogger.logDebug(BookMarkUpdateManager::class.java.simpleName, "Bookmark updated") },
                {
                    AppLogger.logError(
                        BookMarkUpdateManager::class.java.simpleName,
                        "BookMarkUpdateManager error " + it.localizedMessage
                    )
                }
            )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun stopUpdate() {
        // Disposing cancels any pending delay, so no further update starts after ON_PAUSE.
        disposable?.dispose()
    }
}
