/*
 * Receives playback events through emit, which suspends until the event is taken.
 */
package com.dravetec.libraries.base.data.repository.player

import com.dravetec.libraries.base.data.model.playback.PlaybackEvent

interface PlaybackStateRepository {

    suspend fun emit(playbackEvent: PlaybackEvent)
}
