/*
 * Keeps the player's captions state in state flows that callers read once or observe: whether
 * captions are on, the chosen captions locale, and the caption tracks the current media offers. At
 * construction, a one-shot coroutine on the main thread restores the on/off flag and the locale
 * from the config store. Until that coroutine runs, the flag reads false and the locale reads
 * null. The save methods write to the store before they update the flows. The track-list setter
 * reconciles the chosen locale with the tracks now available.
 */
package com.dravetec.microapp.video_player.player.track.text

import com.dravetec.libraries.configs.data.repository.ConfigDataStore
import com.dravetec.microapp.video_player.di.VideoPlayerKoinComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class TextTracksDataProvider : VideoPlayerKoinComponent {
    private var textTracks = MutableStateFlow<List<String>>(emptyList())
    private val closeCaptionsState = MutableStateFlow(false)
    private val selectedTrack = MutableStateFlow<String?>(null)

    private val preferenceRepository: ConfigDataStore by inject()
    private val systemCaptionsManager: SystemCaptionsManager by inject()

    init {
        val initScope = CoroutineScope(Dispatchers.Main)
        initScope.launch {
            // Once the user has toggled captions, their saved choice is used. Otherwise the system
            // captions setting is read once, at this moment, and wrapped in a single-value flow.
            val currentState = preferenceRepository.observeValue("cc_state_changed_by_user", false).flatMapLatest {
                if (it) {
                    preferenceRepository.observeValue("closed_captions", false)
                } else {
                    flowOf(systemCaptionsManager.isSystemCaptionsEnabled())
                }
            }
            closeCaptionsState.value = currentState.first()
            // An empty saved locale means none was chosen, and it is kept in the flow as null.
            selectedTrack.value = preferenceRepository.observeValue("closed_captions_locale", "").first()
                .takeIf { it.isNotEmpty() }
            // One-shot initialisation: release the scope once the saved state has been read
            initScope.cancel()
        }
    }

    fun closeCaptionState(): Flow<Boolean> {
        return closeCaptionsState
    }

    fun getAvailableLanguage(): Flow<List<String>> {
        return textTracks
    }

    fun getCaptionsLanguage(): String {
        return selectedTrack.value ?: ""
    }

    fun getSelectedTrack(): Flow<String?> {
        return selectedTrack
    }

    fun isCaptionsEnabled(): Boolean = closeCaptionsState.value

    private suspend fun getSavedAppCaptionsEnabled(): Boolean {
        return preferenceRepository.getValue("closed_captions", false) ?: false
    }

    fun saveCaptionsLocale(locale : String) {
        preferenceRepository.putValue("closed_captions_locale", locale)
        selectedTrack.value = locale
    }

    fun saveCaptionsState(captionsEnabled: Boolean) {
        preferenceRepository.putValue("closed_captions", captionsEnabled)
        // Marks the state as user-chosen, so that the next construction restores this saved value
        // instead of following the system setting.
        preferenceRepository.putValue("cc_state_changed_by_user", true)
        closeCaptionsState.value = captionsEnabled
    }

    /**
     * A selection missing from the new list is dropped, and an empty selection then falls back to
     * the first track whose name starts with "en" in any case. For tracks ["fr", "EN-us"] with
     * "de" selected, the result is "EN-us"; with no match it stays null. This fallback choice is
     * not written to the store.
     */
    fun setAvailableCaptionsTracks(tracks : List<String>) {
        textTracks.value = tracks
        if (!tracks.contains(selectedTrack.value)) {
            selectedTrack.value = null
        }

        if (selectedTrack.value == null) {
            selectedTrack.value = tracks.firstOrNull { it.startsWith(DEFAULT_CAPTIONS_LOCALE, ignoreCase = true) }
        }
    }

    companion object {
        private const val DEFAULT_CAPTIONS_LOCALE = "en"
    }
}
