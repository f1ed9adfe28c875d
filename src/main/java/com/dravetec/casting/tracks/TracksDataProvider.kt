/*
 * Holds the current audio and subtitle track lists and their selected tracks, and persists the
 * user's preferred track ids in the config store. Each receive handler replaces its list and then
 * resolves the selection. It tries the stored preferred id first, then falls back to the first
 * audio track or to the added "off" subtitle entry. Preference reads block the calling thread
 * through runBlocking. clear empties both lists but leaves both selections in place.
 */
package com.dravetec.casting.tracks

import com.dravetec.casting.di.KoinCastingComponent
import com.dravetec.casting.model.Track
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.utils.AppLogger
import com.dravetec.libraries.configs.data.repository.ConfigDataStore
import kotlinx.coroutines.runBlocking
import org.koin.core.component.inject

class TracksDataProvider : KoinCastingComponent {
    private val configRepository: ConfigDataStore by inject()
    private val resources: AmcnResources by inject()
    var audioTracks: List<Track> = emptyList()
    var textTracks: List<Track> = emptyList()
    var selectedAudioTrack: Track? = null
    var selectedTextTrack: Track? = null


    fun clear() {
        audioTracks = emptyList()
        textTracks = emptyList()
    }

    fun hasTracks(): Boolean {
        return audioTracks.isNotEmpty() ||
            textTracks.isNotEmpty()
    }

    /**
     * The previous selection is kept when findAudioTrack returns null, for example when the new
     * list is empty.
     */
    fun onAudioTracksReceived(audioTracks: List<Track>) {
        this.audioTracks = audioTracks
        val userSelectedAudioTrack = getUserPreferredAudioTrack()
        val selectedAudioTrack = findAudioTrack(userSelectedAudioTrack)
        if (selectedAudioTrack != null) {
            this.selectedAudioTrack = selectedAudioTrack
        }

        AppLogger.logDebug(
            TracksDataProvider::class.java.simpleName,
            ":: onAudioTracksReceived " +
                "audio tracks: $audioTracks, " +
                "user preferred audio $userSelectedAudioTrack, " +
                "selected audio, $selectedAudioTrack",
        )
    }

    /**
     * An "off" entry is always put at index 0, so findTextTrack's fallback always finds a track.
     * For example, receiving [en, fr] with no matching preference gives the list [off, en, fr] and
     * selects off.
     */
    fun onTextTracksReceived(textTracks: List<Track>) {
        // Uses the localized title and falls back to the literal "off" when resources return null.
        val offTrackTitle = resources.getTitle("off") ?: "off"
        val offTrack = Track(id = getOffTrackId(), label = offTrackTitle)
        val newTextTracks = textTracks.toMutableList()
        newTextTracks.add(0, offTrack)
        this.textTracks = newTextTracks
        this.selectedTextTrack = findTextTrack(getUserPreferredTextTrack())
    }

    /**
     * Waits for the store read on the calling thread. A stored null becomes an empty string.
     */
    fun getUserPreferredAudioTrack(): String = runBlocking {
        configRepository.getValue(USER_PREFERRED_AUDIO_TRACK_KEY, "") ?: ""
    }

    fun setUserPreferredAudioTrack(localeId: String) {
        configRepository.putValue(USER_PREFERRED_AUDIO_TRACK_KEY, localeId)
    }

    fun getUserPreferredTextTrack(): String = runBlocking {
        configRepository.getValue(USER_PREFERRED_TEXT_TRACK_KEY, "") ?: ""
    }

    fun setUserPreferredTextTrack(trackId: String) {
        configRepository.putValue(USER_PREFERRED_TEXT_TRACK_KEY, trackId)
    }

    /**
     * Also returns true when selectedTextTrack is null, because null differs from the off id.
     */
    fun isTextTrackSelected() = selectedTextTrack?.id != getOffTrackId()

    fun findAudioTrack(trackId: String): Track? {
        return audioTracks.find { it.id == trackId }
        // If its not found then use the default audio track
            ?: audioTracks.find { it.id == getDefaultAudioTrackId() }
    }

    fun findTextTrack(trackId: String): Track? {
        return textTracks.find { it.id == trackId }
            ?: textTracks.find { it.id == getOffTrackId() }
    }

    fun getOffTrackId() = "off"
    /**
     * Falls back to the literal only when the list is empty or the first track has no id.
     */
    fun getDefaultAudioTrackId() = audioTracks.firstOrNull()?.id ?: "en-es"

    companion object {
        private const val USER_PREFERRED_AUDIO_TRACK_KEY = "audio_track_locale"
        private const val USER_PREFERRED_TEXT_TRACK_KEY = "closed_captions_locale"
    }
}
