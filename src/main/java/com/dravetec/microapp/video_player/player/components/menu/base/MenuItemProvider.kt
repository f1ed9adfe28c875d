/*
 * Builds the player menu's subtitle and audio track entries as reactive lists. Public methods
 * combine flows from the text and audio track providers and pass each emission through private
 * mappers that produce MenuItem lists, optionally starting with header rows. Each label takes its
 * title from amcnResources and falls back to a string resource from the injected context when that
 * title is null. subscribe returns either the subtitle list alone or the subtitle list followed by
 * the audio list.
 */
package com.dravetec.microapp.video_player.player.components.menu.base

import android.content.Context
import com.dravetec.components.icon.model.IconModel
import com.dravetec.core.message.AmcnResources
import com.dravetec.microapp.video_player.R
import com.dravetec.microapp.video_player.di.VideoPlayerKoinComponent
import com.dravetec.microapp.video_player.player.components.menu.model.MenuItem
import com.dravetec.microapp.video_player.player.components.menu.model.MenuItemAction
import com.dravetec.microapp.video_player.player.components.menu.model.MenuItemType
import com.dravetec.microapp.video_player.player.track.audio.AudioTrack
import com.dravetec.microapp.video_player.player.track.audio.AudioTracksDataProvider
import com.dravetec.microapp.video_player.player.track.text.TextTracksDataProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import org.koin.core.component.inject

/**
 * Koin's inject() delegates resolve each dependency lazily, on first access.
 */
class MenuItemProvider : VideoPlayerKoinComponent {
    private val textTracksDataProvider: TextTracksDataProvider by inject()
    private val audioTracksDataProvider: AudioTracksDataProvider by inject()
    private val amcnResources: AmcnResources by inject()
    private val context: Context by inject()

    private fun mapAudioTrackToMenuItems(
        audioTracks: List<AudioTrack>,
        selectedAudioTrack: AudioTrack?,
        showAudioHeader: Boolean
    ): List<MenuItem> {
        // Each track is keyed by its locale and is selected only when it equals the current track,
        // so a null current track leaves no audio item selected.
        val items = audioTracks.map { track ->
            MenuItem(
                itemType = MenuItemType.AUDIO_TRACK,
                itemId = track.locale,
                title = track.displayName,
                contentDescription = track.description,
                isSelected = selectedAudioTrack == track,
                customIcon = IconModel("check"),
                action = MenuItemAction.ON
            )
        }
        return if (showAudioHeader) {
            listOf(audioHeaderItem()) + items
        } else {
            items
        }
    }

    private fun audioHeaderItem() = MenuItem(
        itemType = MenuItemType.HEADER,
        title = amcnResources.getTitle("audio") ?: context.getString(R.string.audio),
        contentDescription = amcnResources.getTitle("audio") ?: context.getString(R.string.audio)
    )

    private fun mapSubtitleTrackToItems(
        supportedLanguage: List<String>,
        ccIsOn: Boolean,
        selectedTrack: String?,
        isLive: Boolean,
        showSubtitleHeader: Boolean
    ): List<MenuItem> {
        // An item is selected only when captions are on and its language matches the selected
        // track, so no language item is ever selected while captions are off.
        val supportedLanguageItems = supportedLanguage.map {
            MenuItem(
                itemType = MenuItemType.TEXT_TRACK,
                itemId = it,
                title = amcnResources.getTrackName(it),
                contentDescription = (amcnResources.getTitle("subtitles") ?: context.getString(R.string.subtitles)) + " " + amcnResources.getTrackName(it),
                isSelected = ccIsOn && selectedTrack == it,
                customIcon = IconModel("check"),
                action = MenuItemAction.ON
            )
        }

        val subtitles = amcnResources.getTitle("subtitles") ?: context.getString(R.string.subtitles)
        val menuItems = mutableListOf<MenuItem>()
        if (showSubtitleHeader) {
            menuItems += subtitleHeaderItem()
        }
        val offTitle = amcnResources.getTitle("off") ?: context.getString(R.string.off)

        // Off is selected unless captions are on and there is something to be on, meaning a
        // language item or a live stream. For example, if captions are on but the stream is not
        // live and has no languages, Off stays selected.
        menuItems += createOnOffItem(
            null,
            offTitle,
            "$subtitles $offTitle",
            !(ccIsOn && (supportedLanguageItems.isNotEmpty() || isLive)),
            MenuItemAction.OFF
        )

        // A live stream with no listed languages gets one generic On entry instead. It is keyed by
        // the selected track, or by an empty string when there is none, and it is selected
        // whenever captions are on.
        if (isLive && supportedLanguage.isEmpty()) {
            val onTitle = amcnResources.getTitle("on") ?: context.getString(R.string.on)
            menuItems += createOnOffItem(
                selectedTrack ?: "",
                onTitle,
                "$subtitles $onTitle",
                ccIsOn,
                MenuItemAction.ON
            )
        }

        // The resulting order is the optional header, then Off, then the optional On, then the
        // language items.
        return menuItems + supportedLanguageItems
    }

    private fun subtitleHeaderItem() = MenuItem(
        MenuItemType.HEADER,
        title = amcnResources.getTitle("subtitles") ?: context.getString(R.string.subtitles),
        contentDescription = amcnResources.getTitle("subtitles") ?: context.getString(R.string.subtitles)
    )

    private fun createOnOffItem(
        itemKey: String?,
        title: String,
        contentDescription: String,
        isSelected: Boolean,
        action: MenuItemAction
    ) = MenuItem(
        MenuItemType.TEXT_TRACK,
        itemId = itemKey,
        title = title,
        contentDescription = contentDescription,
        isSelected = isSelected,
        customIcon = IconModel("check"),
        action = action
    )

    /**
     * Emits a new list whenever the available tracks or the current track change. Following the
     * rules of combine, the first list appears only after both flows have emitted.
     */
    fun audioTrackItems(
        showAudioHeader: Boolean,
    ): Flow<List<MenuItem>> = combine(
        audioTracksDataProvider.availableTracks,
        audioTracksDataProvider.currentTrack,
    ) { audioTracks, selectedAudioTrack ->
        mapAudioTrackToMenuItems(audioTracks, selectedAudioTrack, showAudioHeader)
    }

    fun subscribe(
        showSubtitles: Boolean = false,
        offLabelVisible: Boolean,
        showAudioHeader: Boolean,
    ): Flow<List<MenuItem>> {
        // In this branch the subtitle list is treated as live, and offLabelVisible controls its
        // header. No audio items are included.
        if (showSubtitles) {
            return subtitleTracks(
                isLive = true,
                showSubtitleHeader = offLabelVisible
            )
        }

        // The audio part always gets its header. The subtitle header depends on showAudioHeader,
        // and subtitle items always come before audio items.
        return combine(
            subtitleTracks(
                isLive = false,
                showSubtitleHeader = showAudioHeader
            ),
            audioTrackItems(true)
        ) { subtitleList, audioList ->
            subtitleList + audioList
        }
    }

    /**
     * The list is remapped whenever any of the three text-track flows emits. The isLive flag and
     * the header flag stay fixed for the life of the returned flow.
     */
    fun subtitleTracks(
        isLive: Boolean,
        showSubtitleHeader: Boolean,
    ): Flow<List<MenuItem>> = combine(
        textTracksDataProvider.getAvailableLanguage(),
        textTracksDataProvider.getSelectedTrack(),
        textTracksDataProvider.closeCaptionState(),
    ) { supportedLanguage, selectedTrack, ccIsOn ->
        mapSubtitleTrackToItems(supportedLanguage, ccIsOn, selectedTrack, isLive, showSubtitleHeader)
    }
}
