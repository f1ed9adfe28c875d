/*
 * Builds a separate Koin application for the welcome feature from DeprecatedModule and
 * WelcomeModule, bound to the Android context, and hands it to WelcomeKoinContext. Callers go
 * through initialize, whose flag makes later calls reuse the first setup.
 */
package com.dravetec.compose_layout_mobile.welcome.di

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.koin.dsl.module

object KoinInitializer : WelcomeKoinComponent {

    @Volatile
    private var initialized = false

    fun setupKoin(context: Context) {
        val composeLayoutModule = module(moduleDeclaration = DeprecatedModule)
        val welcomeMobileModule = module(moduleDeclaration = WelcomeModule)

        WelcomeKoinContext.INSTANCE.setApp(
            koinApplication {
                androidContext(context)
                modules(
                    listOf(
                        composeLayoutModule,
                        welcomeMobileModule
                    )
                )
            }
        )
    }

    // Builds the feature's own Koin application only on the first call.
    @Synchronized
    fun initialize(context: Context): KoinInitializer {
        if (!initialized) {
            setupKoin(context)
            // The flag is set only after setupKoin returns, so if setup throws it stays false and
            // the next call tries again.
            initialized = true
        }
        return this
    }
}
