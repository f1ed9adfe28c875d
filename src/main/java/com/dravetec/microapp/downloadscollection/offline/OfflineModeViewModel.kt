/*
 * Builds the state for the offline-mode screen. On construction it shows loading and starts a load
 * on the injected dispatcher. The load reads the active download count, wraps it with a network
 * badge and the message resources in an OfflineModeModel, posts that to uiState and hides loading.
 * reload runs the base reload and then loads again, and each load cancels the job before it.
 * needToShowOnScreen is kept in SavedStateHandle, so it outlives process recreation.
 */
package com.dravetec.microapp.downloadscollection.offline

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dravetec.components.badge.model.BadgeModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.downloads.DownloadManager
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.routing.event_bus.RoutingEventBus
import com.dravetec.core.routing.event_bus.events.NavigationEvent
import com.dravetec.core.vm.BaseViewModel
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.microapp.downloadscollection.di.DownloadsKoinComponent
import com.dravetec.microapp.downloadscollection.model.OfflineModeModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class OfflineModeViewModel(
    state: SavedStateHandle
) : BaseViewModel(), DownloadsKoinComponent {

    companion object {

        /**
         * SavedStateHandle key for the show-on-screen flag, so saved state restores the same
         * entry.
         */
        const val NEED_TO_SHOW_ON_SCREEN_STACK_CHANGED_KEY = "NEED_TO_SHOW_ON_SCREEN_STACK_CHANGED_KEY"
    }

    override val analytics: AnalyticsTracker by inject()

    private val resources: AmcnResources by inject()
    private val config: LocalAppConfig by inject()
    private val eventBus: RoutingEventBus by inject()
    private val downloads: DownloadManager<ContentModel> by inject()
    private val coroutineDispatcher: CoroutineDispatcher by inject()

    private val _uiState = MutableLiveData<OfflineModeModel>()
    val uiState: LiveData<OfflineModeModel> = _uiState

    /**
     * Defaults to true only when the handle has no stored value under the key; a saved false wins
     * after recreation.
     */
    private val _needToShowOnScreen = state.getLiveData(NEED_TO_SHOW_ON_SCREEN_STACK_CHANGED_KEY, true)
    val needToShowOnScreen: LiveData<Boolean> = _needToShowOnScreen

    /**
     * Keeps the running load so a later load can cancel it.
     */
    private var loadJob: Job? = null

    /**
     * Loading is shown before load starts, so it stays visible until applyModel hides it.
     */
    init {
        showLoading()
        load()
    }

    private fun createBadgeModel() = BadgeModel(iconModel = IconModel(config.network))

    override fun reload() {
        // The base reload runs first, then a fresh load.
        super.reload()
        load()
    }

    private fun load() {
        // Cancels an unfinished load so two loads do not run side by side.
        loadJob?.cancel()
        // Runs on the injected dispatcher rather than the main thread.
        loadJob = viewModelScope.launch(coroutineDispatcher) {
            val activeDownloadsCount = downloads.getActiveCount()
            val offlineModeModel = OfflineModeModel(
                topLeftBadge = createBadgeModel(),
                messages = resources,
                downloadCount = activeDownloadsCount
            )
            applyModel(offlineModeModel)
        }
    }

    private fun applyModel(model: OfflineModeModel) {
        // postValue is used because this can run off the main thread; loading is hidden only once
        // a model has been posted.
        _uiState.postValue(model)
        hideLoading()
    }

    fun publishNavigationEvent() {
        eventBus.post(NavigationEvent())
    }

    fun setNeedToShowOnScreen(need: Boolean) {
        // Setting value directly must happen on the main thread, and it also writes through to
        // saved state.
        _needToShowOnScreen.value = need
    }
}
