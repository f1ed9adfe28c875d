/*
 * Builds a downloads or video-quality settings screen from a JSON manifest bundled in the app
 * assets and publishes it through LiveData. Construction subscribes to the settings event bus and
 * starts a load. The load picks a manifest from the route path, maps it with a flag read from the
 * domain use case, applies the stored wifi-only and quality values to the card states, and drops
 * delete cards when no downloads are active before posting. The setters write the user's choices
 * back to the download manager, and each event-bus emission becomes a one-shot view event.
 */
package com.dravetec.microapp.settings

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dravetec.components.card.model.CardActionType
import com.dravetec.components.card.model.ToggleCardModel
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.analytics.model.AnalyticsData
import com.dravetec.core.downloads.DownloadManager
import com.dravetec.core.downloads.Quality
import com.dravetec.core.extensions.asLiveData
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.core.utils.ConsumableValue
import com.dravetec.core.vm.BaseViewModel
import com.dravetec.domain.usecase.DomainUseCase
import com.dravetec.libraries.content_compiler.data.mappers.remote.ModulesMapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.source.remote.models.ContentCompilerModule
import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import com.dravetec.microapp.settings.di.SettingsComponent
import com.dravetec.microapp.settings.eventbus.SettingsEventBus
import com.dravetec.microapp.settings.mapping.SettingsMapper
import com.dravetec.microapp.settings.model.SettingsModel
import com.google.gson.Gson
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import java.io.IOException
import java.nio.charset.Charset

/**
 * ViewModel responsible for loading and displaying settings data.
 */
class DownloadsSettingsViewModel(
    private val navigation: RouteModel,
    private val mode: SettingsDisplayMode,
) : BaseViewModel(), SettingsComponent {

    override val analytics: AnalyticsTracker by inject()
    private val context: Context by inject()
    val downloads: DownloadManager<ContentModel> by inject()
    val coroutineDispatcher: CoroutineDispatcher by inject()
    private val contentCompiler: LoadContentUseCase by inject()
    private val useCase: DomainUseCase by inject()
    /**
     * The display mode is passed as an injection parameter, so the mapper it resolves depends on
     * how the screen is shown.
     */
    private val mapper: Mapper<SettingsMapper.Source, SettingsModel> by inject {
        parametersOf(mode)
    }
    private val eventBus: SettingsEventBus by inject()

    private val mutableState = MutableLiveData<SettingsModel>()
    val state: LiveData<SettingsModel> = mutableState.asLiveData()

    private val mutableEvents = MutableLiveData<ConsumableValue<Unit>>()
    val events: LiveData<ConsumableValue<Unit>> = mutableEvents.asLiveData()

    override fun isOfflineModeEnabled(): Boolean = downloads.isDownloadEnabled()

    private var subscription: Disposable? = null

    /**
     * Init blocks run in declaration order, so the delegated fields above already exist here;
     * Koin's inject resolves each one lazily on first access.
     */
    init {
        observeEventBus()
        loadMockedSettings()
    }

    /**
     * @see BaseViewModel.onDataLoaded
     */
    override fun onDataLoaded(data: AnalyticsData) {
        super.onDataLoaded(data)

        // postValue is used because this runs on the injected dispatcher rather than the main
        // thread; a non-SettingsModel argument posts null.
        mutableState.postValue(data as? SettingsModel)
    }

    /**
     * Manually reloads our settings data.
     */
    override fun reload() {
        loadMockedSettings()
    }

    private fun loadMockedSettings() {
        showLoading()
        viewModelScope.launch(coroutineDispatcher) {
            // Only the first emission of the use case's flow is used, and the coroutine suspends
            // until it arrives.
            val isWelvaTor: Boolean = useCase.execute(Unit).first().isWelvaTor()
            // A null path becomes empty, so it falls through to the video quality manifest.
            if(navigation.path.orEmpty().contains("downloads_settings")) {
                val manifest = loadManifest("downloads_settings_manifest.json")
                val data = mapper.convert(SettingsMapper.Source(manifest, isWelvaTor))
                mapLayoutWithSavedSettingsData(data)
            } else {
                val manifest = loadManifest("video_quality_manifest.json")
                val data = mapper.convert(SettingsMapper.Source(manifest, isWelvaTor))
                mapLayoutWithSavedSettingsData(data)
            }
            // The loading indicator is cleared only after the mapped data has been posted.
            hideLoading()
        }
    }

    /*Delete Module is initially shown, if amount of downloads are 0, the module is removed from manifest file provided*/

    private suspend fun mapLayoutWithSavedSettingsData(data: SettingsModel) {
        // The first two steps change card states in place, so they must run before the third posts
        // the model.
        fetchWifiOnlyValue(data)
        fetchSelectedVideoQualityValue(data)
        handleDeleteAllAvailability(data)
    }

    private suspend fun handleDeleteAllAvailability(settingsModel: SettingsModel) {
        // The check uses less-than-or-equal, so a zero or negative count both remove the delete
        // cards.
        if (downloads.getActiveCount() <= DOWNLOADS_COUNT_EMPTY) {
            onDataLoaded(removeDeleteCards(settingsModel))
        } else {
            onDataLoaded(settingsModel)
        }
    }

    /*Removes the delete cards from the manifest module when active downloads are 0*/
    private fun removeDeleteCards(settingsModel: SettingsModel): SettingsModel {
        // For cards [wifi, quality, delete], this yields [wifi, quality]; the kept cards are the
        // same objects, carrying their updated states.
        val newCardModels = settingsModel.listModel.cardModels.filter {
            it.info != CardActionType.DELETE
        }

        return settingsModel.copy(listModel = settingsModel.listModel.copy(cardModels = newCardModels))
    }

    /**
     * Selection has changed. Notifies downloader to update the download quality.
     */
    fun setDownloadQuality(qualityKey: String?) {
        downloads.setVideoQuality(Quality.fromKey(qualityKey))

    }

    /**
     * Stores the wifi-only download setting, true when none is given.
     */
    fun setWifiOnly(wifiOnly: Boolean?) {
        // A null argument is stored as true.
        downloads.setWifiOnly(wifiOnly ?: true)
    }

    /**
     * Loads stub for downloads manifest.
     */
    private fun loadManifest(fileName: String): ContentModel {
        // If the asset read fails, parsing receives an empty string instead of null.
        val json: String = readAssetText(fileName) ?: ""

        val raw = Gson().fromJson(json, ContentCompilerModule::class.java)
        return ModulesMapper(false).convert(raw)
    }

    /**
     * Loads json stub from the app assets.
     */
    private fun readAssetText(
        fileName: String
    ): String? {
        return try {
            val inputStream = context.assets.open(fileName) //the manifest json filename
            // The buffer is sized from available() and filled by one read call.
            val size = inputStream.available()
            val buffer = ByteArray(size)

            inputStream.read(buffer)
            inputStream.close()

            // The bytes are decoded as UTF-8.
            val charset = Charset.forName("UTF-8")
            String(buffer, charset)
        } catch (ex: IOException) {
            // The IOException is only printed, and the caller receives null.
            ex.printStackTrace()
            null
        }
    }
    private fun observeEventBus() {
        // Work is subscribed on the IO scheduler but observed on the main thread, which setting
        // LiveData.value directly requires.
        this.subscription = disposeOnCleared(eventBus.observable)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // A fresh ConsumableValue on each emission lets each event be consumed once by the
                // observer.
                mutableEvents.value = ConsumableValue(Unit)
            }
    }


    private suspend fun fetchSelectedVideoQualityValue(data: SettingsModel) {
        // Only cards whose state group is video_quality are checked; cards with a null state are
        // skipped.
        data.listModel.cardModels.forEach { modelList ->
            if (modelList.state?.selectionGroup == VIDEO_GROUP) {
                // Only the card whose name equals the current video quality key is marked; the other
                // cards keep the selection from the manifest.
                if (modelList.state?.selectionName == downloads.getVideoQuality().key) {
                    // The state is changed in place, so the model later posted carries this
                    // selection.
                    modelList.state?.isSelected = true
                }
            }
        }
    }

    private suspend fun fetchWifiOnlyValue(data: SettingsModel) {
        data.listModel.cardModels.forEach { modelList ->
            if (modelList.state?.selectionGroup == WIFI_ONLY) {
                // The stored value is written back through setWifiOnly and also becomes the card's
                // selected state.
                val enabled: Boolean = downloads.isWifiOnly()
                setWifiOnly(enabled)
                modelList.state?.isSelected = enabled

                // Any card in the wifi_only group must be a ToggleCardModel; any other type makes
                // this cast throw.
                val card: ToggleCardModel = modelList as ToggleCardModel
                card.toggleClickable = true
                // The toggle mirrors the selected state, defaulting to unchecked when the state is
                // null.
                card.toggleModel.checked = card.state?.isSelected ?: false
            }
        }
    }


    companion object {
        /**
         * No downloads are currently active.
         */
        const val DOWNLOADS_COUNT_EMPTY = 0

        /**
         * These values must equal the selectionGroup strings used in the manifests, or no card is
         * updated.
         */
        private const val VIDEO_GROUP = "video_quality"
        private const val WIFI_ONLY = "wifi_only"
    }
}
