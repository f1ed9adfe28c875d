/*
 * Looks up the program airing at the given elapsed time for a locale and stores it on the card.
 */
package com.dravetec.components.card.ott

class VideoFinishedCoroutine(private val card: LiveChannelOttCard, private val locale: String, private val elapsed: Long) {
    suspend fun run() {
        val currentProgram = card.epgDataManager.getProgramAt(locale, elapsed)
        card.currentProgram = currentProgram
    }
}
