package com.dravetec.microapp.video_player.player.track.audio

import com.dravetec.libraries.configs.data.repository.ConfigDataStore
import com.dravetec.microapp.video_player.di.VideoPlayerKoinComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.koin.core.component.inject

/**
 * The audio tracks of the current video and the selected one; the selected locale is remembered
 * (the same preference the cast track menu uses).
 */
class AudioTracksDataProvider : VideoPlayerKoinComponent {
    private val preferenceRepository: ConfigDataStore by inject()

    private val tracks = MutableStateFlow<List<AudioTrack>>(emptyList())
    private val selectedTrack = MutableStateFlow<AudioTrack?>(null)

    val availableTracks: Flow<List<AudioTrack>>
        get() = tracks

    val currentTrack: Flow<AudioTrack?>
        get() = selectedTrack

    fun setAvailableAudioTracks(tracks: List<AudioTrack>) {
        this.tracks.value = tracks
    }

    fun setSelectedTrack(track: AudioTrack) {
        selectedTrack.value = track
        preferenceRepository.putValue(AUDIO_TRACK_LOCALE_KEY, track.locale)
    }

    /**
     * Blocks until the stored value is read; null when no track was ever selected.
     */
    fun getSavedAudioTrackLocale(): String? = runBlocking {
        preferenceRepository.getValue(AUDIO_TRACK_LOCALE_KEY, "")
    }.takeIf { !it.isNullOrEmpty() }

    private companion object {
        const val AUDIO_TRACK_LOCALE_KEY = "audio_track_locale"
    }
}
