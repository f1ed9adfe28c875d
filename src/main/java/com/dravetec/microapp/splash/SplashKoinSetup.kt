/*
 * Builds a separate Koin application with the core screen router as a single and the splash view
 * model, and stores it in SplashKoinContext. ensureInitialized runs this at most once per process
 * and returns the object for chaining.
 */
package com.dravetec.microapp.splash

import com.dravetec.core.CoreProvider
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.microapp.splash.di.SplashKoinContext
import com.dravetec.microapp.splash.vm.SplashViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.koinApplication
import org.koin.dsl.module

object SplashKoinSetup {
    @Volatile private var initialized = false

    fun initKoin() {
        val splashModule = module {
            single<ScreenRouter> { CoreProvider.CoreComponents.router() }
            viewModel { SplashViewModel() }
        }
        SplashKoinContext.setApp(koinApplication { modules(listOf(splashModule)) })
    }

    @Synchronized
    fun ensureInitialized(): SplashKoinSetup {
        // Check and set are synchronized, so concurrent callers cannot build two applications.
        if (!initialized) {
            initialized = true
            initKoin()
        }
        return this
    }
}
