/*
 * Builds a standalone Koin application with a StylingManager factory and registers it with
 * ComposeLayoutModule.instance; initialize makes this setup run at most once successfully.
 */
package com.dravetec.compose_layout.di

import android.content.Context
import com.dravetec.core.styling.StylingManager
import com.dravetec.data.DataProvider
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.koin.dsl.module

internal object KoinInitializer : ComposeKoinComponent {

    @Volatile
    private var initialized = false

    /**
     * Locks on the object so concurrent first calls cannot both run setup. The flag is set only
     * after setupKoin returns, so a throwing setup is retried on the next call. Returns this for
     * chaining.
     */
    fun initialize(context: Context) = synchronized(this) {
        if (initialized.not()) {
            setupKoin(context)
            initialized = true
        }
        this
    }

    fun setupKoin(context: Context) {
        val stylingModule = module {
            factory<StylingManager> {
                DataProvider.provideStylingManager()
            }
        }
        ComposeLayoutModule.instance.setApp(
            koinApplication {
                androidContext(context)
                modules(
                    listOf(stylingModule)
                )
            }
        )
    }
}
