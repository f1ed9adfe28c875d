/*
 * Chooses and reports the audio track for playback. setup maps the locales to tracks and publishes
 * them to the data provider. It then picks an initial track, preferring a saved locale found among
 * the tracks over the current one, and passes it through the accessibility controller. Each
 * selection sends a map of track to locale to the stored callback and records the track as
 * selected. Only selections made through the public method let the accessibility controller
 * process its AD flag.
 */
package com.dravetec.microapp.video_player.player.track.audio

import com.dravetec.core.utils.AppLogger
import com.dravetec.microapp.video_player.di.VideoPlayerKoinComponent
import com.dravetec.microapp.video_player.player.acessability.AudioDescriptionAccessibilityController
import org.koin.core.component.inject

class AudioTrackController : VideoPlayerKoinComponent {
    private var tracks: List<AudioTrack> = emptyList()
    private var currentTrack: AudioTrack? = null
    private var onAudioTrackSelected: ((Map<String, Any>) -> Unit)? = null
    private val audioTracksDataProvider: AudioTracksDataProvider by inject()
    private val audioTrackMapper: AudioTrackMapper by inject()
    private val adAccessibilityController: AudioDescriptionAccessibilityController by inject()

    fun setup(
        tracksLocales: List<String>,
        currentTrackLocale: String?,
        onAudioTrackSelected: (Map<String, Any>) -> Unit
    ) {
        this.tracks = audioTrackMapper.mapAudioTracks(tracksLocales)
        this.currentTrack = currentTrackLocale?.let { audioTrackMapper.createAudioTrack(it) }
        // Must be stored before manageCurrentTrack runs, since the initial selection may already
        // invoke it.
        this.onAudioTrackSelected = onAudioTrackSelected
        audioTracksDataProvider.setAvailableAudioTracks(tracks)
        manageCurrentTrack()
        AppLogger.logInfo(
            AudioTrackController::class.java.simpleName, "Available audio tracks: $tracksLocales"
        )
        AppLogger.logInfo(
            AudioTrackController::class.java.simpleName, "Current track : $tracksLocales"
        )
    }

    fun selectAudioTrack(locale: String?) {
        selectAudioTrack(locale, true)
    }

    /**
     * Does nothing when there are no tracks, or when the locale is null or matches no track's
     * locale exactly.
     */
    private fun selectAudioTrack(trackLocale: String?, shouldUpdateState: Boolean) {
        if (tracks.isEmpty()) {
            return
        }
        val trackIndex = tracks.indexOfFirst { it.locale == trackLocale }
        if (trackIndex == -1 || trackLocale == null) {
            return
        }
        val selectionResponse = hashMapOf<String, Any>()
        selectionResponse[SELECTED_AUDIO_TRACK_PROPERTIES_KEY] = tracks[trackIndex].locale
        onAudioTrackSelected?.invoke(selectionResponse)
        audioTracksDataProvider.setSelectedTrack(audioTrackMapper.createAudioTrack(trackLocale))

        AppLogger.logInfo(
            AudioTrackController::class.java.simpleName, "Selected track: ${tracks[trackIndex]}"
        )
        // False for the initial pick from setup, so only explicit selections feed the AD flag.
        if (shouldUpdateState) adAccessibilityController.processADFlagOnTrackSelection(trackLocale)
    }

    private fun manageCurrentTrack() {
        // A saved locale wins over the current one when it is among the available tracks
        val savedTrackLocale = audioTracksDataProvider.getSavedAudioTrackLocale()
        var trackToUse: String? = currentTrack?.locale
        if (!savedTrackLocale.isNullOrEmpty() && isTrackAvailable(savedTrackLocale)) {
            trackToUse = savedTrackLocale
        }
        // With neither a saved nor a current locale, trackLocale stays null and no track is
        // selected.
        val trackLocale = trackToUse?.let {
            adAccessibilityController.selectTrackForLocaleRelyingOnADFlag(tracks, it)
        }
        selectAudioTrack(trackLocale, false)
    }

    private fun isTrackAvailable(localeToSearch: String) = tracks.any { it.locale == localeToSearch }

    companion object {
        const val AUDIO_TRACKS_EVENT = "audioTracks"
        const val SELECT_AUDIO_TRACKS_EVENT = "selectAudioTrack"

        /**
         * Key of the single entry in the map passed to the selection callback.
         */
        const val SELECTED_AUDIO_TRACK_PROPERTIES_KEY = "track"
        const val AVAILABLE_AUDIO_TRACKS_PROPERTIES_KEY = "tracks"
    }
}
