package com.dravetec.microapp.video_player.player.listeners

/**
 * Receives the track menu's button taps and focus, and the captions turned on (with the chosen
 * track's locale) or off.
 */
interface OnMenuInteractionListener {
    fun onMenuButtonClicked()

    fun onMenuButtonFocused(hasFocus: Boolean)

    fun onEnableCaptionsClicked(locale: String)

    fun onDisableCaptionsClicked()
}
