/*
 * Builds a private Koin container for the settings screens, separate from any global Koin
 * instance, and gives it to SettingsModule. Two modules are combined: one defines the subscription
 * view models and use cases, and the other exposes objects from CoreProvider, DataProvider,
 * SubscriptionsDi and AuthKoinSetup as injectable types. Callers should go through init, which
 * runs startKoin at most once per process.
 */
package com.dravetec.compose_layout_mobile.settings.di

import android.content.Context
import com.dravetec.compose_layout.deprecated.ComposeScreenStyling
import com.dravetec.compose_layout_mobile.settings.subscription.SubscriptionInfoViewModel
import com.dravetec.compose_layout_mobile.settings.subscription.domain.usecase.SettingsMvpdPageUseCase
import com.dravetec.compose_layout_mobile.settings.subscription.domain.usecase.SubscriptionPickerUseCase
import com.dravetec.compose_layout_mobile.settings.subscription.domain.usecase.SettingsSubscriptionPageUseCase
import com.dravetec.core.CoreProvider
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.m15.feature_flags.FeatureFlags2
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.message.LocalizationProvider
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.data.DataProvider
import com.dravetec.domain.usecase.DomainUseCase
import com.dravetec.libraries.auth.core.data.repository.AuthRepository
import com.dravetec.libraries.auth.core.di.AuthKoinSetup
import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import com.dravetec.libraries.subscriptions.di.SubscriptionsDi
import com.dravetec.libraries.subscriptions.domain.usecases.GetSubscriptionInfoUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.Koin
import org.koin.dsl.koinApplication
import org.koin.dsl.module

/**
 * Koin setup for the settings library.
 *
 * Builds a separate Koin application holding the settings definitions and the core dependencies they need,
 * and hands it to [SettingsModule]. [init] is [Synchronized] and runs the setup only once.
 */
internal object SettingsKoin : SettingsKoinComponent {
    /**
     * Written only inside the synchronized init. Volatile makes the new value visible to threads
     * that read the flag without taking the lock.
     */
    @Volatile
    var isInitialized = false

    /** Builds the settings and core modules and stores the resulting Koin application. */
    fun startKoin(context: Context) {
        // Two different classes share the simple name SubscriptionInfoViewModel, so the deprecated
        // one is written with its full package to avoid clashing with the import.
        val subscriptionModule = module {
            viewModel {
                com.dravetec.compose_layout_mobile.settings.subscription.deprecated.SubscriptionInfoViewModel()
            }
            viewModel {
                // Koin resolves the constructor argument by type from this container when the view
                // model is created. If no matching definition exists, creation fails at that
                // point.
                SubscriptionInfoViewModel(
                    get()
                )
            }

            // Factory definitions call their lambda again on every injection, so Koin holds no
            // instance of its own.
            factory<AmcnResources> { CoreProvider.amcnResources() }
            factory<ComposeScreenStyling> { ComposeScreenStyling() }
            factory<SettingsSubscriptionPageUseCase> { SettingsSubscriptionPageUseCase() }

            factory<SettingsMvpdPageUseCase> { SettingsMvpdPageUseCase() }
            factory<SubscriptionPickerUseCase> { SubscriptionPickerUseCase() }

            // The repository is taken straight from AuthKoinSetup rather than through get().
            factory { DomainUseCase(AuthKoinSetup.getAuthRepository()) }
        }
        val coreModule = module {
            factory<FeatureFlags2> { CoreProvider.featureFlags() }
            factory<AppConfig> { CoreProvider.appConfig() }
            factory<ScreenRouter> { CoreProvider.screenRouter() }
            factory<LocalAppConfig> { CoreProvider.localAppConfig() }
            factory<AnalyticsTracker> { CoreProvider.analyticsTracker() }
            factory<LocalizationProvider> { CoreProvider.localization() }

            factory<GetSubscriptionInfoUseCase> { SubscriptionsDi.getRestoreUseCase() }
            factory<LoadContentUseCase> { DataProvider.loadContentUseCase() }
            factory<AuthRepository> { AuthKoinSetup.getAuthRepository() }
        }
        // koinApplication builds an isolated application without starting global Koin. Calling
        // startKoin directly a second time replaces the stored application.
        SettingsModule.INSTANCE.setApp(
            koinApplication {
                androidContext(context)
                modules(listOf(subscriptionModule, coreModule))
            }
        )
    }

    /**
     * Initializes Koin once and returns this component.
     */
    @Synchronized
    fun init(context: Context): SettingsKoin {
        // The flag is set only after startKoin returns, so if setup throws, the next init call
        // tries again.
        if (!isInitialized) {
            startKoin(context)
            isInitialized = true
        }
        return this
    }

    override fun getKoin(): Koin = super.getKoin()
}
