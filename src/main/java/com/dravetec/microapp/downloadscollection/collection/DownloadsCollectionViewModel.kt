/*
 * Builds the state of a downloads collection screen from the download manager, an access check and
 * recently watched items, and publishes it through LiveData. Construction shows loading and starts
 * observing the download queue. Every queue emission, and every lifecycle start through reload,
 * rebuilds the same Rx pipeline. That pipeline checks access, then either emits an upsell state or
 * loads the downloads model, merges recently watched items through the mapper and yields a loaded
 * or empty state. One pipeline and one recently watched lookup are tracked at a time, in the two
 * Disposable fields.
 */
package com.dravetec.microapp.downloadscollection.collection

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.analytics.model.AnalyticsData2
import com.dravetec.core.auth.model.SubscriptionTierAccess
import com.dravetec.core.downloads.DownloadManager
import com.dravetec.core.networking.NetworkClient
import com.dravetec.core.networking.NetworkStatus
import com.dravetec.core.networking.exceptions.NetworkException
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.core.utils.ConsumableValue
import com.dravetec.core.vm.BaseViewModel
import com.dravetec.domain.usecase.DomainUseCase
import com.dravetec.domain.usecase.recently_watched.RecentlyWatchedOfflineUseCase
import com.dravetec.domain.usecase.recently_watched.RecentlyWatchedQueryUseCase
import com.dravetec.libraries.content_compiler.data.models.ContentItem
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.microapp.downloadscollection.di.DownloadsKoinComponent
import com.dravetec.microapp.downloadscollection.mapping.DownloadsCollectionMapper
import com.dravetec.microapp.downloadscollection.model.DownloadsCollectionModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx3.rxSingle
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.core.component.inject

/**
 * The route's path selects which downloads model is shown. A lifecycle must have this instance
 * added as an observer for onStart to run.
 */
class DownloadsCollectionViewModel(
    private val navigation: RouteModel,
) : BaseViewModel(), DownloadsKoinComponent, LifecycleObserver {

    companion object {
        /**
         * Only this exact path is the main downloads route; fetchDownloads looks up any other path
         * as an id.
         */
        private const val DOWNLOADS_MAIN_ROUTE = "type/downloads/id/"
        private const val PAGE_MYSTUFF_DOWNLOADS = "mystuff-downloads"
        private const val PAGE_DOWNLOADS_BY_SERIES = "downloads-by-series"
    }

    /**
     * Dependencies are injected lazily and read through the getters below, so each one is resolved
     * on first use.
     */
    private val analyticsLazy: Lazy<AnalyticsTracker> = inject()
    private val downloadsLazy: Lazy<DownloadManager<ContentModel>> = inject()
    private val connectionManagerLazy: Lazy<NetworkClient> = inject()
    private val recentlyWatchedOnlineUseCaseLazy: Lazy<RecentlyWatchedQueryUseCase> = inject()
    private val recentlyWatchedOfflineUseCaseLazy: Lazy<RecentlyWatchedOfflineUseCase> = inject()
    private val authStatusUseCaseLazy: Lazy<DomainUseCase> = inject()

    /**
     * Loaded models arrive here through onDataLoaded, while upsell and empty states go to state,
     * so a screen observes both.
     */
    private val _collectionData: MutableLiveData<DownloadsCollectionModel> = MutableLiveData()
    val collectionData: LiveData<DownloadsCollectionModel> = _collectionData
    private val _state: MutableLiveData<CollectionBase> = MutableLiveData()
    val state: LiveData<CollectionBase> = _state
    /**
     * Reading connectionManager here resolves the network client during construction, before the
     * init block runs.
     */
    val networkConnectionStatus = connectionManager.observeNetworkStatus().asLiveData()

    /**
     * Each field holds the latest subscription so that a rebuild can dispose the previous one
     * before starting another.
     */
    private var recentlyWatchedSubscription: Disposable? = null
    private var downloadsSubscription: Disposable? = null

    override val analytics: AnalyticsTracker
        get() = analyticsLazy.value
    val downloads: DownloadManager<ContentModel>
        get() = downloadsLazy.value
    val connectionManager: NetworkClient
        get() = connectionManagerLazy.value
    private val recentlyWatchedOfflineUseCase: RecentlyWatchedOfflineUseCase
        get() = recentlyWatchedOfflineUseCaseLazy.value
    private val recentlyWatchedOnlineUseCase: RecentlyWatchedQueryUseCase
        get() = recentlyWatchedOnlineUseCaseLazy.value

    private val authStatusUseCase: DomainUseCase
        get() = authStatusUseCaseLazy.value

    init {
        // Loading is shown before the first pipeline starts; publishState and the network error
        // branch hide it again.
        showLoading()
        subscribeToUpdates()
    }

    // Invoked by the lifecycle through the annotation, not called directly.
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        // Each start rebuilds the pipeline, so returning to the screen refreshes downloads and
        // recently watched items.
        reload()
    }

    /**
     * True only for NetworkStatus.Available; any other status counts as offline.
     */
    suspend fun isInternetAvailable() = NetworkStatus.Available == connectionManager.currentNetworkStatus()

    /**
     * Also records the analytics page type as a side effect. Example: the path type/downloads/id/
     * gives mystuff-downloads and the manager's current item, while the path 42 gives
     * downloads-by-series and findById(42). A null result means there is nothing to show.
     */
    private suspend fun fetchDownloads(): ContentModel? {
        return if (navigation.path == DOWNLOADS_MAIN_ROUTE) {
            pageTypeAnalytics = PAGE_MYSTUFF_DOWNLOADS
            downloads.getCurrentItem()
        } else {
            pageTypeAnalytics = PAGE_DOWNLOADS_BY_SERIES
            downloads.findById(navigation.path.orEmpty())
        }
    }

    private fun subscribeToDownloads() {
        // Disposing the previous pipeline first means only the latest queue emission or reload can
        // deliver a state.
        downloadsSubscription?.takeIf { !it.isDisposed }?.dispose()
        downloadsSubscription = checkDownloadAvailability()
            .flatMap { hasDownloadAccess ->
                if (hasDownloadAccess) {
                    loadDownloadsData()
                } else {
                    // Without access, the downloads are never loaded.
                    Single.just(DownloadsCollectionStateUpsell)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .disposeOnCleared()
            .subscribe({ state ->
                if (state is DownloadsCollectionLoaded) {
                    onDataLoaded(state.model)
                } else if (state is CollectionBase) {
                    publishState(state)
                }
            }, { reason ->
                when (reason) {
                    is NetworkException -> {
                        // A network failure is surfaced as a one-shot error value and stops
                        // loading. Any other failure is passed to error with its message.
                        _internetConnectionError.value = ConsumableValue(reason)
                        hideLoading()
                    }
                    else -> {
                        error(reason.message ?: "")
                    }
                }
            })
    }

    private fun loadDownloadsData(): Single<AbstractCollectionRoot> {
        return rxSingle {
            // A missing downloads model yields the empty state without looking up recently watched
            // items.
            val downloadsModel = fetchDownloads() ?: return@rxSingle DownloadsCollectionStateEmpty
            val recentlyWatchedEpisodes = loadRecentlyWatched()
            val collection = DownloadsCollectionMapper(recentlyWatchedEpisodes).convertNullable(downloadsModel)
            // A mapper result without cards is treated as empty, the same as a null result.
            if (collection == null || collection.listModel?.cardModels.isNullOrEmpty()) {
                DownloadsCollectionStateEmpty
            } else {
                DownloadsCollectionLoaded(collection)
            }
        }
    }

    private suspend fun loadRecentlyWatched(): List<ContentItem> {
        // The status is read once before suspending, so it picks the use case for this whole
        // lookup.
        val isInternetAvailable = connectionManager.currentNetworkStatus() == NetworkStatus.Available
        return suspendCancellableCoroutine { continuation ->
            // A pipeline disposed before it got here starts no lookup: its handler would run at once and, like the
            // drop below, dispose the lookup of the newer pipeline, which then never resumes.
            if (!continuation.isActive) return@suspendCancellableCoroutine
            // Cancelling the suspended caller disposes this lookup, so it cannot resume a
            // continuation that is already gone.
            continuation.invokeOnCancellation { safelyDispose(recentlyWatchedSubscription) }

            // Any lookup still running from an earlier pipeline is dropped, because the shared
            // field tracks only one.
            safelyDispose(recentlyWatchedSubscription)
            recentlyWatchedSubscription =
                (
                    if (isInternetAvailable) {
                        recentlyWatchedOnlineUseCase.execute(RecentlyWatchedQueryUseCase.Params())
                    } else {
                        recentlyWatchedOfflineUseCase.execute(RecentlyWatchedOfflineUseCase.Params())
                    }
                )
                    .disposeOnCleared()
                    .subscribe({
                        // The isActive checks avoid resuming after cancellation.
                        if (continuation.isActive) {
                            continuation.resume(it)
                        }
                    }, {
                        // A failed lookup yields no recently watched items.
                        if (continuation.isActive) {
                            continuation.resume(emptyList())
                        }
                    })
        }
    }

    private fun publishState(newState: CollectionBase) {
        // Loading is hidden before the new state reaches observers.
        hideLoading()
        _state.value = newState
    }

    private fun subscribeToUpdates() {
        // Each queue emission restarts the pipeline. Collection stops when viewModelScope is
        // cancelled.
        downloads.observeQueue()
            .flowOn(Dispatchers.IO)
            .onEach { subscribeToDownloads() }
            .launchIn(viewModelScope)
    }

    /**
     * Offline mode follows whether the download manager has downloads enabled.
     */
    override fun isOfflineModeEnabled(): Boolean = downloads.isDownloadEnabled()

    override fun onDataLoaded(data: AnalyticsData2) {
        super.onDataLoaded(data)
        // Data that is not a DownloadsCollectionModel sets the value to null.
        _collectionData.value = data as? DownloadsCollectionModel
    }

    override fun reload() {
        // The pipeline is rebuilt after the base reload has run.
        super.reload()
        subscribeToDownloads()
    }

    /**
     * Wraps the suspending access check in a Single, so it can start the Rx chain in
     * subscribeToDownloads.
     */
    private fun checkDownloadAvailability() = rxSingle {
        // Uses only the first emitted access value. Access is granted only when isWelvaTor is true.
        authStatusUseCase.execute(Unit).first().isWelvaTor
    }
}
