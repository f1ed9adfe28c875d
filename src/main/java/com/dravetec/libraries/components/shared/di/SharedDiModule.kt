package com.dravetec.libraries.components.shared.di

import org.koin.core.KoinApplication

/**
 * Holds the component library's own Koin application, built by AppInjector.
 */
object SharedDiModule {
    @Volatile
    private var app: KoinApplication? = null

    val instance: SharedDiModule get() = this

    fun setApp(koinApplication: KoinApplication) {
        app = koinApplication
    }

    fun get(): KoinApplication = checkNotNull(app) { "AppInjector.initialize has not run" }
}
