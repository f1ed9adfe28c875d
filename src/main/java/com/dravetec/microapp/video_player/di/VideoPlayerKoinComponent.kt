package com.dravetec.microapp.video_player.di

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * A component that resolves its dependencies from the player's isolated Koin context.
 */
interface VideoPlayerKoinComponent : KoinComponent {
    override fun getKoin(): Koin = VideoPlayerKoinContext.koin
}
