package com.dravetec.microapp.splash.di

import com.dravetec.microapp.splash.SplashKoinSetup
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * A KoinComponent that resolves from the splash's own Koin application.
 */
interface KoinHost : KoinComponent {

    override fun getKoin(): Koin = koinFor(this)

    companion object {
        fun koinFor(host: KoinHost): Koin {
            SplashKoinSetup.ensureInitialized()
            return SplashKoinContext.koin
        }
    }
}
