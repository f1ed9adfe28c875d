package com.dravetec.microapp.navigation.di

import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.component.KoinComponent

/**
 * A KoinComponent that resolves from the navigation host's own Koin application, which
 * NavigationModule.initialize sets.
 */
interface KoinScopeHolder : KoinComponent {

    override fun getKoin(): Koin =
        app?.koin ?: throw IllegalStateException("NavigationModule.initialize() was not called")

    companion object {
        @Volatile
        private var app: KoinApplication? = null

        fun setApp(koinApplication: KoinApplication) {
            app = koinApplication
        }
    }
}
