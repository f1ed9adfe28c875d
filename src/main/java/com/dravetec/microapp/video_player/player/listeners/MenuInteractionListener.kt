/*
 * Callbacks for player menu actions, including turning captions on for a given locale or off.
 */
package com.dravetec.microapp.video_player.player.listeners

interface MenuInteractionListener {

    fun watchFromBeginClicked()

    fun onMenuButtonClicked()

    fun captionsSettingsClicked()

    fun onCaptionsEnabled(locale: String)

    fun onCaptionsDisabled()

}
