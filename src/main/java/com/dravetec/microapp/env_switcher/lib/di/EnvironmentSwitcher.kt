/*
 * Builds a separate Koin application for the environment switcher from objects the caller passes
 * in, so its components resolve there instead of from a global container. initialize registers the
 * passed objects as singles, the use cases as factories, and the view model. It then stores the
 * application in koinApplication, where KoinAware.getKoin reads it.
 */
package com.dravetec.microapp.env_switcher.lib.di

import android.content.Context
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.di.IsolatedKoinContext
import com.dravetec.core.networking.NetworkClient
import com.dravetec.data.repository.AndroidApiRepository
import com.dravetec.domain.usecase.AndroidApiUseCase
import com.dravetec.domain.usecase.LoadSwitcherConfigEnvironmentsUseCase
import com.dravetec.libraries.configs.data.repository.ConfigDataStore
import com.dravetec.libraries.configs.data.repository.ConfigPreferences
import com.dravetec.libraries.configs.data.repository.SwitcherConfigRepository
import com.dravetec.libraries.configs.domain.GetFirstFlagUseCase
import com.dravetec.libraries.configs.domain.GetSecondFlagUseCase
import com.dravetec.libraries.configs.domain.GetThirdFlagUseCase
import com.dravetec.libraries.configs.domain.SaveOverridesUseCase
import com.dravetec.libraries.configs.domain.SetFeatureOneUseCase
import com.dravetec.libraries.configs.domain.SetFeatureThreeUseCase
import com.dravetec.libraries.configs.domain.SetFeatureTwoUseCase
import com.dravetec.microapp.env_switcher.lib.EnvironmentSwitcherViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.koinApplication
import org.koin.dsl.module

/**
 * The environment switcher's own Koin application. initialize must run before the switcher's
 * screen or activity is opened.
 */
object EnvironmentSwitcher {
    /**
     * Stays empty until initialize calls setApp; KoinAware.getKoin reads this holder.
     */
    val koinApplication = IsolatedKoinContext()

    fun initialize(
        context: Context,
        localAppConfig: LocalAppConfig,
        appConfig: AppConfig,
        networkClient: NetworkClient,
        configDataStore: ConfigDataStore,
        configPreferences: ConfigPreferences,
        switcherConfigRepository: SwitcherConfigRepository,
    ) {
        koinApplication.setApp(koinApplication {
            modules(module {
                // Each single returns the captured argument itself, so every resolve gives the
                // instance passed to initialize rather than a new one.
                single { context }
                single { localAppConfig }
                single { appConfig }
                single { networkClient }
                single { configDataStore }
                single { configPreferences }
                // This factory and the next build from the captured repository and context
                // directly instead of calling get().
                factory { LoadSwitcherConfigEnvironmentsUseCase(switcherConfigRepository) }
                factory { AndroidApiUseCase(AndroidApiRepository(context)) }
                // get() resolves the constructor argument by type from this module's definitions,
                // so a new factory here needs its argument type registered in this module too.
                factory { GetFirstFlagUseCase(get()) }
                factory { GetSecondFlagUseCase(get()) }
                factory { GetThirdFlagUseCase(get()) }
                factory { SetFeatureOneUseCase(get()) }
                factory { SetFeatureTwoUseCase(get()) }
                factory { SetFeatureThreeUseCase(get()) }
                factory { SaveOverridesUseCase(get()) }
                viewModel { EnvironmentSwitcherViewModel() }
            })
        })
    }
}
