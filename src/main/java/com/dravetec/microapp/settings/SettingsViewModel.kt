/*
 * Loads the route's settings page on the injected dispatcher, maps it and posts the result on the
 * main thread. A mapping exception fails the load just as a content failure does. The same load
 * runs at construction, on reload and after sign-out, and sign-out also posts SignedOutState on
 * events. updateToggleCard edits the loaded model in place and posts it again. Dependencies come
 * from the settings microapp's Koin application through SettingsComponent.
 */
package com.dravetec.microapp.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dravetec.components.card.model.ToggleCardModel
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.analytics.model.AnalyticsData
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.networking.NetworkClient
import com.dravetec.core.networking.NetworkStatus
import com.dravetec.core.notifications.NotificationsManager
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.core.vm.BaseViewModel
import com.dravetec.domain.usecase.ChangeLanguageAndReIniApplicationUseCase
import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import com.dravetec.microapp.settings.di.SettingsComponent
import com.dravetec.microapp.settings.mapping.SettingsMapper
import com.dravetec.microapp.settings.model.SettingsModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Main settings: loads the settings page of the route, maps it in the given display mode (the downloads
 * settings link only when downloads are enabled), signs out and changes the language.
 */
class SettingsViewModel(
    private val route: RouteModel,
    private val displayMode: SettingsDisplayMode,
    private val isEnabled: Boolean,
) : BaseViewModel(), SettingsComponent {

    override val analytics: AnalyticsTracker by inject()
    private val contentCompiler: LoadContentUseCase by inject()
    /**
     * The mapper is resolved with this view model's display mode as its parameter, so each
     * instance maps in its own mode.
     */
    private val mapper: Mapper<SettingsMapper.Source, SettingsModel> by inject { parametersOf(displayMode) }
    private val changeLanguageUseCase: ChangeLanguageAndReIniApplicationUseCase by inject()
    private val notifications: NotificationsManager by inject()
    private val networkClient: NetworkClient by inject()
    private val coroutineDispatcher: CoroutineDispatcher by inject()

    private val mutableSettings = MutableLiveData<SettingsModel?>()
    val settingsLiveData: LiveData<SettingsModel?> = mutableSettings

    private val mutableEvents = MutableLiveData<SettingsState>()
    val events: LiveData<SettingsState> = mutableEvents

    /**
     * The network status flow is collected through asLiveData only while this LiveData has an
     * active observer.
     */
    val networkConnectionStatus: LiveData<NetworkStatus> = networkClient.observeNetworkStatus().asLiveData()

    /**
     * The init block follows the LiveData fields, and Kotlin runs initializers in declaration
     * order, so the fields are set before load runs.
     */
    init {
        load()
    }

    override fun reload() {
        super.reload()
        load()
    }

    private fun load() {
        showLoading()
        viewModelScope.launch(coroutineDispatcher) {
            // A null route path is passed as an empty string. mapCatching turns an exception
            // thrown by the mapper into a failed Result, so it reaches onDataNotAvailable.
            val result = contentCompiler(LoadContentUseCase.Params.ofContentUrl(route.path.orEmpty(), screenName = "settings"))
                .mapCatching { mapper.convert(SettingsMapper.Source(it, isEnabled)) }
            // LiveData values are set on the main thread, as setValue requires.
            withContext(Dispatchers.Main) {
                result.fold(onSuccess = { onDataLoaded(it) }, onFailure = { onDataNotAvailable(it) })
            }
        }
    }

    override fun onDataLoaded(data: AnalyticsData) {
        super.onDataLoaded(data)
        // Data that is not a SettingsModel is posted as null.
        mutableSettings.value = data as? SettingsModel
    }

    /**
     * The notification toggle shows whether system notifications are allowed, read again on each return
     * to the screen.
     */
    fun updateToggleCard() {
        val settings = mutableSettings.value ?: return
        settings.listModel.cardModels.filterIsInstance<ToggleCardModel>().forEach {
            it.toggleModel.checked = notifications.isEnabled()
        }
        // The same object is set again so observers see the changed toggles, because setValue
        // dispatches even when the reference is unchanged.
        mutableSettings.value = settings
    }

    fun changeLanguage(locale: String?) {
        viewModelScope.launch(coroutineDispatcher) {
            // collect with no action runs the flow to its end and drops its values.
            changeLanguageUseCase.execute(locale).collect()
        }
    }

    /**
     * Signed out (the sign-out dialog was confirmed, and the app has signed out): reports the signed-out state and
     * loads the page again for the signed-out user.
     */
    fun refreshAuthenticatedContent() {
        mutableEvents.value = SettingsState.SignedOutState
        load()
    }
}
