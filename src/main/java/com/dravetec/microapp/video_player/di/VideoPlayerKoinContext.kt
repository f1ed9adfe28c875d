package com.dravetec.microapp.video_player.di

import org.koin.core.Koin
import org.koin.core.KoinApplication

/**
 * Holds the player's own Koin application, which AmcnVideoPlayer.setupOnce builds apart from the
 * host app's global Koin.
 */
object VideoPlayerKoinContext {
    @Volatile
    private var app: KoinApplication? = null

    val koin: Koin
        get() = checkNotNull(app) { "AmcnVideoPlayer.setupOnce has not been called" }.koin

    fun setApp(koinApplication: KoinApplication) {
        app = koinApplication
    }
}
