/*
 * Supplies no controls: a provider function that always returns null.
 */
package com.dravetec.microapp.video_player.player

import com.dravetec.microapp.video_player.player.controls.Controls

internal object ReleaseControlsProvider : () -> Controls? {
    override fun invoke(): Controls? = null
}
