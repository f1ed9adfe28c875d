/*
 * Builds and holds a private Koin application for the auth library and exposes typed getters over
 * it. initialize installs the graph once from ExternalDefinitions. The external module binds
 * app-supplied providers and forwards values from CoreComponents. The data module wires storages,
 * mappers, network, command handling, repository and use cases. Getters and property aliases then
 * resolve from that graph: most throw when a type has no definition, while the two provider
 * getters return null.
 */
package com.dravetec.libraries.auth.core.di

import android.content.Context
import com.dravetec.core.CoreComponents
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.auth.model.SubscriptionTierAccess
import com.dravetec.core.di.CoreQualifiers
import com.dravetec.core.m15.auth.model.AmcnToken
import com.dravetec.core.m15.auth.model.M15Model
import com.dravetec.core.networking.NetworkClient
import com.dravetec.libraries.auth.core.data.auth_manager.AuthManagerActions
import com.dravetec.libraries.auth.core.data.auth_manager.AuthManagerService
import com.dravetec.libraries.auth.core.data.auth_manager.AuthenticationManagerImpl
import com.dravetec.libraries.auth.core.data.auth_provider.AuthProvider
import com.dravetec.libraries.auth.core.data.auth_provider.AuthProviderActions
import com.dravetec.libraries.auth.core.data.auth_provider.AuthProviderSpecificFunctionsImpl
import com.dravetec.libraries.auth.core.data.auth_provider.TokenAuthProvider
import com.dravetec.libraries.auth.core.data.command_handler.AuthCommandHandler
import com.dravetec.libraries.auth.core.data.commands.AuthCommand
import com.dravetec.libraries.auth.core.data.mapper.AuthConfigUrlMapper
import com.dravetec.libraries.auth.core.data.mapper.AuthHeadersMapper
import com.dravetec.libraries.auth.core.data.mapper.AuthModelMapper
import com.dravetec.libraries.auth.core.data.mapper.AuthResponseMapper
import com.dravetec.libraries.auth.core.data.model.AuthEvent
import com.dravetec.libraries.auth.core.data.repository.AuthRepository
import com.dravetec.libraries.auth.core.data.repository.AuthenticationRepositoryImpl
import com.dravetec.libraries.auth.core.data.source.local.storage.AuthLocalStorage
import com.dravetec.libraries.auth.core.data.source.remote.RemoteAuthDataSource
import com.dravetec.libraries.auth.core.data.source.remote.RemoteAuthDataSourceImpl
import com.dravetec.libraries.auth.core.data.source.remote.network_api.AuthNetworkApi
import com.dravetec.libraries.auth.core.data.source.remote.network_api.AuthResponseData
import com.dravetec.libraries.auth.core.domain.mapper.AuthDomainMapper
import com.dravetec.libraries.auth.core.domain.usecase.AuthLoginUseCase
import com.dravetec.libraries.auth.core.domain.usecase.GetAuthSessionUseCase
import com.dravetec.libraries.auth.core.domain.usecase.GetAuthStateUseCase
import com.dravetec.libraries.auth.core.domain.usecase.ObserveUserUseCase
import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.base.base.Converter2
import com.dravetec.libraries.base.base.command.CommandHandler
import com.dravetec.libraries.base.base.command.CommandProcessor
import com.dravetec.libraries.base.data.model.auth.AuthConfig
import com.dravetec.libraries.base.data.source.local.storage.LocalStorage
import com.dravetec.libraries.base.data.source.local.storage.ObservableStorage
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.get
import org.koin.core.module.Module
import org.koin.dsl.koinApplication
import org.koin.dsl.module

object AuthKoinSetup : AuthComponent {
    /**
     * Set once the graph is installed, and checked and set only inside the synchronized
     * initialize, so any later call returns early.
     */
    @Volatile
    private var initialized: Boolean = false

    /**
     * Each ExternalDefinitions accessor supplies a definition lambda. It is registered as a
     * single, so Koin runs it on first resolution and reuses the result afterwards.
     */
    private fun createExternalModule(external: ExternalDefinitions): Module =
        module {
            // Platform/app-provided dependencies
            single<Context>(definition = external.context())
            single<AuthProvider>(definition = external.authProvider())
            single<TokenAuthProvider>(definition = external.tokenAuthProvider())
            single<AuthProviderActions>(definition = external.authProviderActions())

            // These factories re-read CoreComponents on every resolution instead of caching, so
            // each consumer gets what CoreComponents holds at that moment. The qualifiers keep the
            // context and scope apart from any unqualified bindings of the same types.
            factory<CoroutineContext>(CoreQualifiers.contextQualifier) { CoreComponents.coroutineContext }
            factory<CoroutineScope>(CoreQualifiers.scopeQualifier) { CoreComponents.coroutineScope }
            factory<NetworkClient> { CoreComponents.networkClient }
            factory<AppConfig> { CoreComponents.appConfig }
        }

    private fun createDataModule(): Module =
        module {
            // Including the mapping module loads it together with this one. Its converters are
            // then available to the definitions below without being listed separately in
            // installKoinApplication.
            includes(
                // Mapping layer
                createMappingModule(),
            )
            // Local storages
            single<LocalStorage<M15Model>>(AuthQualifiers.userStorage) { AuthLocalStorage() }
            // Koin keys a definition by its declared class plus qualifier, so this
            // ObservableStorage binding and the LocalStorage one below share a qualifier without
            // clashing. Each lambda builds its own ObservableStorage, and getAuthStorage resolves
            // the LocalStorage one.
            single<ObservableStorage<AuthConfig>>(AuthQualifiers.authenticationManagerConfigurationStorage) { ObservableStorage(null) }
            single<LocalStorage<AuthConfig>>(AuthQualifiers.authenticationManagerConfigurationStorage) { ObservableStorage(null) }

            // Core services
            single<AuthManagerService> { AuthenticationManagerImpl() }
            // No type argument is given, so this is bound under its own class.
            single { AuthNetworkApi() }
            single<AuthManagerActions> { AuthProviderSpecificFunctionsImpl() }
            single<CommandProcessor<AuthEvent, AuthCommand<*>>> { AuthCommandHandler() }
            // The qualifier is what callers must pass to get this converter.
            single<Converter<AmcnToken, SubscriptionTierAccess>>(AuthQualifiers.accessTokenToEntitlementsChecker) { AuthDomainMapper() }

            // Data layer
            single<RemoteAuthDataSource> { RemoteAuthDataSourceImpl() }
            single<AuthRepository> { AuthenticationRepositoryImpl() }

            // Use cases
            factory { AuthLoginUseCase(get()) }
            factory { GetAuthSessionUseCase(get()) }
            factory { GetAuthStateUseCase(get()) }
            factory { ObserveUserUseCase(get()) }
        }

    /**
     * Koin ignores generic type arguments when keying definitions, so the two
     * Converter2<AmcnToken, Map<String, String>> bindings are told apart only by their qualifiers.
     * Without them, the two definitions would collide.
     */
    private fun createMappingModule(): Module =
        module {
            single<Converter2<AuthResponseData, AmcnToken>>(AuthQualifiers.dataToToken) { AuthModelMapper() }
            single<Converter2<AmcnToken, Map<String, String>>>(AuthQualifiers.authDataToToken) { AuthHeadersMapper() }
            single<Converter2<AmcnToken, Map<String, String>>>(AuthQualifiers.refreshTokenToHttpHeaders) { AuthResponseMapper() }
            single<Converter<AuthConfig, String>>(AuthQualifiers.authenticationManagerConfigurationToAuthUrl) { AuthConfigUrlMapper() }
        }

    /**
     * koinApplication builds a standalone instance instead of starting global Koin, and
     * KoinApplicationHolder keeps it for later lookups.
     */
    private fun installKoinApplication(external: ExternalDefinitions) {
        KoinApplicationHolder.setApp(
            koinApplication {
                modules(
                    createExternalModule(external),
                    createDataModule(),
                )
            },
        )
    }

    /**
     * Synchronized so that concurrent first calls install the graph only once. After that, calls
     * return at once and their ExternalDefinitions are ignored; for example, a second call with
     * another context leaves the first context bound.
     */
    @Synchronized
    fun initialize(externalDefinitions: ExternalDefinitions): AuthKoinSetup {
        if (initialized) return this
        installKoinApplication(externalDefinitions)
        initialized = true
        return this
    }

    /**
     * getOrNull returns null instead of throwing when no definition is found, unlike the get-based
     * getters below.
     */
    fun getAuthProvider(): AuthProviderActions? = getKoin().getOrNull()

    /**
     * Resolved by CommandProcessor, the class it was registered under, and returned as
     * CommandHandler. Asking Koin for CommandHandler directly would not match that definition.
     */
    fun getCommandBus(): CommandHandler<AuthCommand<*>> = get<CommandProcessor<AuthEvent, AuthCommand<*>>>()

    fun getAuthManager(): AuthManagerService = get()

    /**
     * Resolves the LocalStorage binding under this qualifier, not the ObservableStorage one.
     */
    fun getAuthStorage(): LocalStorage<AuthConfig> =
        get(qualifier = AuthQualifiers.authenticationManagerConfigurationStorage)

    fun getAuthRepository(): AuthRepository = get()

    fun getAuthUseCase(): AuthLoginUseCase = get()

    fun getAuthProviderSecondary(): TokenAuthProvider? = getKoin().getOrNull()

    fun getAuthUseCaseSecondary(): GetAuthSessionUseCase = get()

    // The names the libraries' set-ups call these getters by
    val instance: AuthKoinSetup get() = this

    val authRepository: AuthRepository @JvmName("authRepositoryValue") get() = getAuthRepository()

    /**
     * Plain aliases that delegate to the getters, so each returns the same singleton as the getter
     * it calls.
     */
    fun authRepository(): AuthRepository = getAuthRepository()

    fun provideAuthRepository(): AuthRepository = getAuthRepository()

    /**
     * Delegates to a factory-backed getter, so every call builds a new AuthLoginUseCase.
     */
    fun provideAuthUseCase(): AuthLoginUseCase = getAuthUseCase()

    val authStorage: LocalStorage<AuthConfig> @JvmName("authStorageValue") get() = getAuthStorage()

    val authManager: AuthManagerService @JvmName("authManagerValue") get() = getAuthManager()

    val commandBus: CommandHandler<AuthCommand<*>> @JvmName("commandBusValue") get() = getCommandBus()

    /**
     * getAuthUseCaseSecondary resolves a factory, so each read of this property returns a new
     * GetAuthSessionUseCase.
     */
    val authUseCaseSecondary: GetAuthSessionUseCase @JvmName("authUseCaseSecondaryValue") get() = getAuthUseCaseSecondary()
}
