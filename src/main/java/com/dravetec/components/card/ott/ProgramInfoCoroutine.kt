/*
 * Loads the channel logo and the current program for one channel ID and writes both onto the card.
 */
package com.dravetec.components.card.ott

import com.dravetec.core.epg.Channel

class ProgramInfoCoroutine(
    private val card: LiveChannelOttCard,
    private val channelId: String
) {
    suspend fun run() {

        val channel: Channel? = card.epgDataManager.getChannel(channelId)
        // An unknown channel leaves the logo null.
        card.channelLogo = channel?.logoUrl

        val currentProgram = card.epgDataManager.getCurrentProgram(channelId)
        card.currentProgram = currentProgram
    }
}
