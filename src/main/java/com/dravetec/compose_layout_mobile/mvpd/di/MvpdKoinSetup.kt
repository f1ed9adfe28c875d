package com.dravetec.compose_layout_mobile.mvpd.di

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.koin.dsl.module

/**
 * MvpdKoinSetup is a Koin module setup for the MVPD feature.
 *
 * This object provides a single initialization entry point for Koin within the [MvpdKoinComponent].
 * It ensures that Koin modules for picker presentation and domain logic are initialized exactly once.
 *
 * Thread-safety is ensured via [Synchronized], and initialization is deferred
 * until the first call to [ensureInitialized].
 */
internal object MvpdKoinSetup: MvpdKoinComponent {

    /**
     * Written only under the object's lock; volatile keeps the latest value visible to any reader.
     */
    @Volatile
    private var initialized = false

    /**
     * Initializes Koin with the required modules if it hasn't been initialized yet.
     *
     * @param context Android application context, required for Koin's Android extensions.
     */
    @Synchronized
    fun ensureInitialized(context: Context): MvpdKoinSetup {
        if (!initialized) {
            // Set only after initKoin returns, so a failed setup is retried on the next call.
            initKoin(context)
            initialized = true
        }
        return this
    }

    /**
     * Initializes Koin with:
     *  - [PickerModule] - presentation layer module (e.g., ViewModels)
     *  - [DomainModule] - domain layer module (e.g., UseCases, Repositories)
     */
    fun initKoin(context: Context) {
        val pickerModule = module {
            PickerModule.invoke(this)
        }
        val domainModule = module {
            DomainModule.invoke(this)
        }

        // A standalone application, not the global one; every initKoin call replaces
        // MvpdKoinContext.app, so go through ensureInitialized.
        MvpdModule.INSTANCE.app = koinApplication {
            androidContext(context)
            modules(listOf(pickerModule, domainModule))
        }
    }
}
