package com.dravetec.microapp.video_player.player.track.text

import com.dravetec.microapp.video_player.di.VideoPlayerKoinComponent
import org.koin.core.component.inject

/**
 * Applies the captions state to the player: on setup the stored state and language (or the
 * system setting), later the viewer's choices, which are stored. The callback gets whether
 * captions show and the language to show.
 */
class CaptionsController : VideoPlayerKoinComponent {
    private val textTracksDataProvider: TextTracksDataProvider by inject()
    private var onCaptionsChanged: ((Boolean, String?) -> Unit)? = null

    fun setup(
        languages: List<String>,
        onCaptionsChanged: (isEnabled: Boolean, language: String?) -> Unit,
    ) {
        this.onCaptionsChanged = onCaptionsChanged
        textTracksDataProvider.setAvailableCaptionsTracks(languages)
        notifyChanged(textTracksDataProvider.isCaptionsEnabled())
    }

    fun enableCaptions(language: String) {
        textTracksDataProvider.saveCaptionsLocale(language)
        textTracksDataProvider.saveCaptionsState(true)
        notifyChanged(true)
    }

    fun disableCaptions() {
        textTracksDataProvider.saveCaptionsState(false)
        notifyChanged(false)
    }

    fun isCaptionsEnabled(): Boolean = textTracksDataProvider.isCaptionsEnabled()

    private fun notifyChanged(isEnabled: Boolean) {
        onCaptionsChanged?.invoke(isEnabled, textTracksDataProvider.getCaptionsLanguage().takeIf { it.isNotEmpty() })
    }

    fun release() {
        onCaptionsChanged = null
    }
}
