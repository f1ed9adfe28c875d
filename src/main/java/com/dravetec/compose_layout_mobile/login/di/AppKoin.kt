package com.dravetec.compose_layout_mobile.login.di

import android.content.Context
import com.dravetec.libraries.configs.di.ConfigsDi
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.koin.dsl.module

/**
 * Builds the login feature's Koin application once per process and hands it to
 * [LoginKoinContext].
 */
object AppKoin : LoginKoinComponent {

    // Keeps setup from running more than once; initialize() is synchronized.
    @Volatile
    private var initialized: Boolean = false

    @Synchronized
    fun initialize(context: Context): AppKoin {
        // The flag is set only after both setup steps return, so if either throws, the next call
        // retries the whole setup.
        if (!initialized) {
            // Runs before the graph is built because the ConfigDataStore binding in CoreModule
            // resolves through ConfigsDi.
            ConfigsDi.initialize(context)
            initKoin(context)
            initialized = true
        }
        return this
    }

    private fun initKoin(appContext: Context) {
        // koinApplication builds an isolated graph rather than starting the global Koin.
        LoginModule.INSTANCE.setApp(
            koinApplication {
                androidContext(appContext)
                modules(
                    listOf(
                        module(moduleDeclaration = CoreModule),
                        module(moduleDeclaration = EmailCaptureViewModelModule),
                        module(moduleDeclaration = EmailCaptureUseCaseModule),
                    ),
                )
            },
        )
    }
}
