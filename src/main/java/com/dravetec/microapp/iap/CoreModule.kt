/*
 * Registers shared core dependencies into a Koin module. Each type is bound as a factory, so Koin
 * reruns the lambda on every lookup. Each lambda forwards its scope and parameters to a matching
 * factory object, which fetches the instance from CoreProvider, AuthKoinSetup or ConfigsDi. IapSdk
 * applies this through module(moduleDeclaration = CoreModule).
 */
package com.dravetec.microapp.iap

import com.dravetec.core.di.CoreDi
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.libraries.auth.core.data.repository.AuthRepository
import com.dravetec.libraries.configs.data.repository.ConfigRepository
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import org.koin.core.module.Module

internal object CoreModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.factory<AnalyticsTracker> {
            AnalyticsFactory.invoke(this, it)
        }
        module.factory<LocalAppConfig> {
            ConfigFactory.invoke(this, it)
        }
        module.factory<AmcnResources> {
            ResourcesFactory.invoke(this, it)
        }
        // The coroutine scope and context are bound under CoreDi qualifiers, so a lookup without
        // the same qualifier will not find them.
        module.factory<CoroutineScope>(qualifier = CoreDi.coroutineScopeQualifier()) {
            CoroutineScopeFactory.invoke(this, it)
        }
        module.factory<CoroutineContext>(qualifier = CoreDi.coroutineContextQualifier()) {
            CoroutineContextFactory.invoke(this, it)
        }
        module.factory<AuthRepository> {
            AuthRepositoryFactory.invoke(this, it)
        }
        module.factory<ConfigRepository> {
            ConfigsRepositoryFactory.invoke(this, it)
        }
    }
}
