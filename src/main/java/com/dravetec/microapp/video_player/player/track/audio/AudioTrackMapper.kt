/*
 * Builds AudioTrack values from locale keys. The display name is looked up per locale, and the
 * description prefixes it with an audio title from the injected resources, or from the app's
 * string resource when that title is null.
 */
package com.dravetec.microapp.video_player.player.track.audio

import android.content.Context
import com.dravetec.core.message.AmcnResources
import com.dravetec.microapp.video_player.R
import com.dravetec.microapp.video_player.di.VideoPlayerKoinComponent
import org.koin.core.component.inject

class AudioTrackMapper : VideoPlayerKoinComponent {
    private val amcnResources: AmcnResources by inject()
    private val context: Context by inject()

    fun mapAudioTracks(tracksLocales: List<String>): List<AudioTrack> {
        return tracksLocales.map { locale ->
            createAudioTrack(locale)
        }
    }

    fun createAudioTrack(localeKey: String): AudioTrack {
        val trackName = amcnResources.getTrackName(localeKey)
        val audioTitle = amcnResources.getTitle("audio")
            ?: context.getString(R.string.audio)

        // For example, title Audio and name English give the description Audio English.
        return AudioTrack(
            locale = localeKey,
            displayName = trackName,
            description = "$audioTitle $trackName"
        )
    }
}
