/*
 * Builds and holds a private Koin container for the subscriptions library and hands out its use
 * cases. init must run first: it initializes ConfigsDi, then builds a koinApplication and stores
 * it in SubscriptionsKoinContext.app. That container's module pulls config, core and auth objects
 * from their own providers and declares the subscription data source, repository and use cases.
 * The getters then resolve use cases through getKoin(). Use cases are factories and the repository
 * is shared.
 */
package com.dravetec.libraries.subscriptions.di

import android.content.Context
import com.dravetec.core.CoreProvider
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.libraries.auth.core.di.AuthKoinSetup
import com.dravetec.libraries.configs.data.repository.ConfigDataStore
import com.dravetec.libraries.configs.data.repository.ConfigRepository
import com.dravetec.libraries.configs.data.repository.SwitcherConfigRepository
import com.dravetec.libraries.configs.di.ConfigsDi
import com.dravetec.libraries.subscriptions.data.repository.SubscriptionRepository
import com.dravetec.libraries.subscriptions.data.repository.SubscriptionRepositoryImpl
import com.dravetec.libraries.subscriptions.data.source.remote.SubscriptionDataSourceImpl
import com.dravetec.libraries.subscriptions.data.source.remote.SubscriptionRemoteSource
import com.dravetec.libraries.subscriptions.domain.usecases.CreateSubscriptionUseCase
import com.dravetec.libraries.subscriptions.domain.usecases.GetProductsUseCase
import com.dravetec.libraries.subscriptions.domain.usecases.GetSubscriptionInfoUseCase
import com.dravetec.libraries.subscriptions.domain.usecases.GetSubscriptionStateUseCase
import com.dravetec.libraries.subscriptions.domain.usecases.HasUserSubscriptionUseCase
import com.dravetec.libraries.subscriptions.domain.usecases.SubscriptionStatusUseCase
import com.dravetec.libraries.base.base.command.CommandHandler
import com.dravetec.libraries.auth.core.data.commands.AuthCommand
import com.dravetec.libraries.auth.core.data.auth_manager.AuthManagerService
import com.dravetec.core.auth.event_bus.AuthEventBus
import com.dravetec.core.m15.feature_flags.FeatureFlags2
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.koin.dsl.module

object SubscriptionsDi : KoinHost {

    /**
     * Set only after the container is built, so if ConfigsDi.initialize or startKoin throws, the
     * flag stays false and the next init call tries again.
     */
    @Volatile
    private var initialized = false

    /**
     * Synchronized so concurrent first calls cannot build two containers; later calls skip the
     * body and return the same object.
     */
    @Synchronized
    fun init(context: Context): SubscriptionsDi {
        if (!initialized) {
            // Must come before startKoin, because several factories below call ConfigsDi accessors
            // when resolved.
            ConfigsDi.initialize(context)
            startKoin(context)
            initialized = true
        }
        return this
    }

    private fun startKoin(context: Context) {
        // With createdAtStart false, no definition is built when the container is created; each
        // one is built on its first lookup.
        val subscriptionsModule = module(createdAtStart = false) {

            // These pass-through factories call the owning provider's accessor on every lookup, so
            // this container keeps no copy of its own.
            factory<SwitcherConfigRepository> { ConfigsDi.getSwitcherConfigRepository() }

            factory<ConfigRepository> { ConfigsDi.provideConfigRepository() }

            factory<AuthEventBus> { CoreProvider.getAuthEventBus() }

            factory<LocalAppConfig> { CoreProvider.localAppConfig() }

            factory<FeatureFlags2> { CoreProvider.getFeatureFlags() }

            factory<AuthManagerService> { AuthKoinSetup.getAuthManager() }

            factory<CommandHandler<AuthCommand<*>>> { AuthKoinSetup.getCommandBus() }

            factory<SubscriptionRemoteSource> { SubscriptionDataSourceImpl() }

            // single gives one repository per container, shared by every use case built from it.
            single<SubscriptionRepository> { SubscriptionRepositoryImpl() }

            // get() resolves the constructor argument from this same module.
            factory { CreateSubscriptionUseCase(get()) }

            factory { GetProductsUseCase(get()) }

            factory { GetSubscriptionInfoUseCase(get()) }

            factory { GetSubscriptionStateUseCase(get()) }

            factory { HasUserSubscriptionUseCase() }

            factory { SubscriptionStatusUseCase(get()) }

            factory<ConfigDataStore> { ConfigsDi.provideConfigDataStore() }
        }
        // koinApplication makes an isolated container instead of registering a global one.
        SubscriptionsKoinContext.app = koinApplication {
            androidContext(context)
            modules(listOf(subscriptionsModule))
        }
    }

    /**
     * Each getter does a factory lookup, so every call returns a new use case instance.
     */
    fun getSubscriptionUseCase(): CreateSubscriptionUseCase =
        getKoin().get()

    fun getPurchaseUseCase(): GetProductsUseCase =
        getKoin().get()

    fun getPlanUseCase(): HasUserSubscriptionUseCase =
        getKoin().get()

    fun getRestoreUseCase(): GetSubscriptionInfoUseCase =
        getKoin().get()

    fun getEntitlementUseCase(): GetSubscriptionStateUseCase =
        getKoin().get()

    fun getSubscriptionStatusUseCase(): SubscriptionStatusUseCase =
        getKoin().get()
}
