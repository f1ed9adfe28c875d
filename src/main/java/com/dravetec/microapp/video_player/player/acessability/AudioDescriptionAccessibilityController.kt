/*
 * Decides whether audio description is on and picks an audio track to match. It counts as on when
 * the platform setting reports it on Android 13 or later, or when the stored preference is set.
 * Selecting a track stores whether its locale counts as audio description, and choosing a track
 * filters by language and the description suffix.
 */
package com.dravetec.microapp.video_player.player.acessability

import android.content.Context
import android.os.Build
import com.dravetec.core.utils.AccessibilityUtils
import com.dravetec.core.utils.AppLogger
import com.dravetec.microapp.video_player.di.VideoPlayerKoinComponent
import com.dravetec.microapp.video_player.player.track.audio.AudioTrack
import org.koin.core.component.inject

/**
 * Coordinates the audio-description setting between the platform accessibility setting and the stored preference.
 */
class AudioDescriptionAccessibilityController: VideoPlayerKoinComponent {
    private val context: Context by inject()
    private val dataProvider: AudioDescriptionAccessibilityDataProvider by inject()

    /**
     * Either source is enough, so on older devices the stored preference alone can turn it on.
     */
    val isADEnabled: Boolean
        get() = (isNativeADSupportEnabled && AccessibilityUtils.isAudioDescriptionEnabled(context))
                || dataProvider.isADEnabled

    private val isNativeADSupportEnabled: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    private fun setADEnabled(isEnabled: Boolean) {
        dataProvider.setADEnabled(isEnabled)
    }

    /**
     * Stores whether the selected track is an audio-description track.
     */
    fun processADFlagOnTrackSelection(trackLocale: String) {
        setADEnabled(
            isEnabled = AudioDescriptionAccessibilityControllerKt.isADLocale(trackLocale)
        )
    }

    /**
     * Picks a track of the locale's language, with or without audio description depending on the flag,
     * falling back to the given locale.
     */
    fun selectTrackForLocaleRelyingOnADFlag(
        tracks: List<AudioTrack>,
        trackLocale: String
    ): String {
        // Read once, so that filtering and the log line see the same value.
        val isADEnabled = this.isADEnabled
        val language = AudioDescriptionAccessibilityControllerKt.extractLanguageFromTrackLocale(trackLocale)

        // An empty language matches no track, so the result falls back to trackLocale.
        val tracksForLanguage = tracks.filter { track ->
            language.isNotEmpty() && track.locale.contains(language)
        }

        val selectedTrack = if (isADEnabled) {
            tracksForLanguage.find { track ->
                track.locale.contains(" (description)")
            }?.locale
        } else {
            tracksForLanguage.find { track ->
                !track.locale.contains(" (description)")
            }?.locale
        }

        // When no track in the language fits the audio-description choice, the requested locale is
        // returned unchanged, even if no entry in tracks has it.
        val trackSelected = selectedTrack ?: trackLocale

        AppLogger.logInfo(
            AudioDescriptionAccessibilityController::class.java.simpleName,
            "isADEnabled = ${isADEnabled}, trackLocale = ${trackLocale}, language = ${language}, trackSelected = ${trackSelected}"
        )

        return trackSelected
    }
}
