/*
 * Keeps the audio-description flag in the config store under a single key, which the controller
 * reads and writes.
 */
package com.dravetec.microapp.video_player.player.acessability

import com.dravetec.libraries.configs.data.repository.ConfigDataStore
import com.dravetec.microapp.video_player.di.VideoPlayerKoinComponent
import kotlinx.coroutines.runBlocking
import org.koin.core.component.inject

/**
 * Reads and stores the audio-description flag in the preference repository.
 */
class AudioDescriptionAccessibilityDataProvider: VideoPlayerKoinComponent {
    private val preferenceRepository: ConfigDataStore by inject()

    val isADEnabled: Boolean
        get() = runBlocking {
            preferenceRepository.getValue("ad_accessibility_status", false) ?: false
        }

    fun setADEnabled(isEnabled: Boolean) {
        preferenceRepository.putValue("ad_accessibility_status", isEnabled)
    }
}
