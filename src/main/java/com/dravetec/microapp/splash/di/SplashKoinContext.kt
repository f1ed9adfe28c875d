package com.dravetec.microapp.splash.di

import org.koin.core.Koin
import org.koin.core.KoinApplication

/**
 * Holds the splash's own Koin application, set by SplashKoinSetup.
 */
object SplashKoinContext {
    @Volatile
    private var app: KoinApplication? = null

    fun setApp(koinApplication: KoinApplication) {
        app = koinApplication
    }

    val koin: Koin
        get() = app?.koin ?: throw IllegalStateException("SplashKoinSetup.ensureInitialized() was not called")
}
