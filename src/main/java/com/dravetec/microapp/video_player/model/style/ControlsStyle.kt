package com.dravetec.microapp.video_player.model.style

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.TextStyle

/**
 * The player controls' styles under one component style key: the buttons' and menu items' style
 * keys, the duration bar, and the metadata texts.
 */
data class ControlsStyle(
    val controlsButtonsStyleKey: String?,
    val controlsMenuItemStyleKey: String?,
    val durationBarStyle: ButtonStyle?,
    val showTitleStyle: TextStyle?,
    val episodeTitleStyle: TextStyle?,
    val videoLabelStyle: TextStyle?,
    val controlsMenuHeaderStyle: TextStyle?,
    val controlsMenuBackgroundStyle: ButtonStyle?,
) {
    companion object {
        /** Null when the key has no style map; a missing entry is looked up as null. */
        fun getStyleOrNull(styleKey: String?, stylingManager: StylingManager?): ControlsStyle? =
            stylingManager?.getStyleMap(styleKey)?.let {
                ControlsStyle(
                    controlsButtonsStyleKey = it["buttons"],
                    controlsMenuItemStyleKey = it["menuItem"],
                    durationBarStyle = stylingManager.getButtonStyle(it["durationBar"]),
                    showTitleStyle = stylingManager.getTextStyle(it["showTitle"]),
                    episodeTitleStyle = stylingManager.getTextStyle(it["episodeTitle"]),
                    videoLabelStyle = stylingManager.getTextStyle(it["videoLabel"]),
                    controlsMenuHeaderStyle = stylingManager.getTextStyle(it["menuHeader"]),
                    controlsMenuBackgroundStyle = stylingManager.getButtonStyle(it["menuBackground"]),
                )
            }
    }
}
