/*
 * Builds the audio and subtitle menu item lists for the cast menu from the injected
 * TracksDataProvider, and writes the user's pick back into it. The two getters map the provider's
 * current track lists into menu items and flag the item whose id matches the provider's current
 * selection. The two chosen handlers turn a selectable item back into a track and store it as the
 * provider's selection, which the next getter call then marks. They also persist the item's id as
 * the user preference.
 */
package com.dravetec.casting.tracks

import com.dravetec.casting.components.menu.model.ChromecastMenuItem
import com.dravetec.casting.di.KoinCastingComponent
import com.dravetec.casting.mapping.AudioTrackMapper
import com.dravetec.casting.mapping.MenuItemToTrackMapper
import com.dravetec.casting.mapping.TextTrackMapper
import com.dravetec.core.utils.AppLogger
import org.koin.core.component.inject

class ChromecastTracksMenu : KoinCastingComponent {
    private val provider: TracksDataProvider by inject()
    private val converter = MenuItemToTrackMapper()

    fun getAudioMenuItems(): List<ChromecastMenuItem> {
        val selectedAudioTrack = provider.selectedAudioTrack

        val selectableList = AudioTrackMapper().convertList(provider.audioTracks)

        return markSelected(selectableList, selectedAudioTrack?.id)
    }

    fun getTextMenuItems(): List<ChromecastMenuItem> {
        val selectedTextTrack = provider.selectedTextTrack

        val selectableList = TextTrackMapper().convertList(provider.textTracks)

        return markSelected(selectableList, selectedTextTrack?.id)
    }

    private fun markSelected(
        selectableList: List<ChromecastMenuItem>,
        selectedId: String?,
    ): List<ChromecastMenuItem> {
        // Items are changed in place and the flag is only ever set to true, never cleared. A null
        // selectedId also matches any item whose id is null.
        return selectableList.map { item ->
            if (item.id == selectedId) {
                item.isSelected = true
            }
            item
        }
    }

    /**
     * Returns null only when the item is selectable but has no id. By then the selection has
     * already been replaced, but no preference is saved. A non-selectable item is only logged, and
     * Unit is returned.
     */
    fun onAudioItemChosen(chromecastMenuItem: ChromecastMenuItem): Unit? {
        if (chromecastMenuItem.isSelectable) {
            selectAudioItem(chromecastMenuItem)
            val trackId = chromecastMenuItem.id
            if (trackId != null) {
                provider.setUserPreferredAudioTrack(trackId)
            } else {
                return null
            }
        } else {
            AppLogger.logDebug(
                ChromecastTracksMenu::class.java.simpleName,
                ":: onChromecastMenuAudioItemChosen ${chromecastMenuItem.title} is already selected",
            )
        }
        return Unit
    }

    /**
     * Same flow as onAudioItemChosen, applied to the subtitle selection and preference.
     */
    fun onTextItemChosen(chromecastMenuItem: ChromecastMenuItem): Unit? {
        if (chromecastMenuItem.isSelectable) {
            selectTextItem(chromecastMenuItem)
            val trackId = chromecastMenuItem.id
            if (trackId != null) {
                provider.setUserPreferredTextTrack(trackId)
            } else {
                return null
            }
        } else {
            AppLogger.logDebug(
                ChromecastTracksMenu::class.java.simpleName,
                ":: onChromecastMenuTextItemChosen ${chromecastMenuItem.title} is already selected",
            )
        }
        return Unit
    }

    private fun selectAudioItem(selectable: ChromecastMenuItem) {
        // Replaces the provider's selection, which getAudioMenuItems reads when marking items.
        provider.selectedAudioTrack = converter.convertNullable(selectable)
    }

    private fun selectTextItem(selectable: ChromecastMenuItem) {
        provider.selectedTextTrack = converter.convertNullable(selectable)
    }
}
