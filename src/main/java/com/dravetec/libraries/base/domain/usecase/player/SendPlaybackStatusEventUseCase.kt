/*
 * Forwards a playback event to PlaybackStateRepository. The repository is resolved through
 * KoinHolder on the first invoke or property read and reused afterwards, so Koin must be set up
 * before then.
 */
package com.dravetec.libraries.base.domain.usecase.player

import com.dravetec.libraries.base.data.model.playback.PlaybackEvent
import com.dravetec.libraries.base.data.repository.player.PlaybackStateRepository
import com.dravetec.libraries.base.di.KoinHolder
import org.koin.core.component.get

class SendPlaybackStatusEventUseCase : KoinHolder {

    val playerRepository: PlaybackStateRepository by lazy {
        get()
    }

    suspend operator fun invoke(params: Params) = playerRepository.emit(
        playbackEvent = params.playbackEvent,
    )

    data class Params(
        val playbackEvent: PlaybackEvent,
    )
}
