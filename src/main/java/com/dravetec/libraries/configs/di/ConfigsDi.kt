/*
 * Builds and exposes the configs library's own Koin container. initialize must run with a Context
 * before any accessor, because every getter resolves through ConfigKoinContext.app, a lateinit
 * that throws if it is read before it is assigned. The many accessors are aliases over a few
 * resolutions, offered under several names and JVM signatures. Factory bindings build new objects
 * or re-read CoreProvider on each resolution, while single bindings live as long as the Koin
 * application.
 */
package com.dravetec.libraries.configs.di

import android.content.Context
import com.dravetec.core.CoreProvider
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.libraries.base.data.model.auth.AuthConfig
import com.dravetec.libraries.base.data.source.local.assets.AssetJsonReader
import com.dravetec.libraries.base.data.source.local.storage.LocalStorage
import com.dravetec.libraries.auth.core.di.AuthKoinSetup
import com.dravetec.libraries.configs.data.repository.ConfigDataStore
import com.dravetec.libraries.configs.data.repository.ConfigDataStoreImpl
import com.dravetec.libraries.configs.data.repository.ConfigPreferences
import com.dravetec.libraries.configs.data.repository.ConfigRepository
import com.dravetec.libraries.configs.data.repository.ConfigsRepositoryImpl
import com.dravetec.libraries.configs.data.repository.SharedPreferencesConfigSettings
import com.dravetec.libraries.configs.data.repository.SwitcherConfigRepository
import com.dravetec.libraries.configs.data.source.ConfigRemoteDataSourceImpl
import com.dravetec.libraries.configs.data.source.SharedPreferencesDataSource
import com.dravetec.libraries.configs.data.source.cache.CacheConfigDataSource
import com.dravetec.libraries.configs.data.source.cache.SwitcherConfigCache
import com.dravetec.libraries.configs.domain.ConfigProvider
import com.dravetec.libraries.configs.domain.ConfigsDomainProvider
import com.dravetec.libraries.configs.domain.ConfigsDomainService
import com.dravetec.libraries.configs.domain.ConfigsUseCase
import com.dravetec.libraries.configs.domain.EnvironmentProvider
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.get
import org.koin.dsl.bind
import org.koin.dsl.koinApplication
import org.koin.dsl.module

/**
 * The configs library's graph: remote app config (with its cache and the bundled asset), the
 * switcher config, the key-value ConfigDataStore and the environment in use. The app-wide values
 * (AppConfig, LocalAppConfig, the application scope) come from CoreProvider, so the config loaded
 * here updates the instance the rest of the app holds.
 */
object ConfigsDi : ConfigKoinComponent {

    /**
     * Keeps a second Koin application from being built. Besides this object's declaration, the
     * code here touches the flag only inside initialize.
     */
    @Volatile
    private var isInitialized: Boolean = false

    /**
     * Synchronized, so first calls that run at the same time still build only one application.
     * Later calls ignore their Context and return the same object, which lets callers chain
     * accessors.
     */
    @Synchronized
    fun initialize(context: Context): ConfigsDi {
        if (!isInitialized) {
            ConfigKoinContext.app = koinApplication {
                // Registers the Context that the androidContext() calls in the module definitions
                // resolve.
                androidContext(context)
                modules(configsModule())
            }
            // Set only after app is assigned. If building the application throws, the flag stays
            // false and a later call tries again.
            isInitialized = true
        }
        return this
    }

    /**
     * Returns the object itself, so callers that expect an instance accessor can use it.
     */
    val instance: ConfigsDi get() = this

    fun getFacade(): ConfigsDomainProvider = get()

    fun configDataStore(): ConfigDataStore = get()

    fun provideConfigDataStore(): ConfigDataStore = configDataStore()

    fun getConfigDataStore(): ConfigDataStore = configDataStore()

    /**
     * The JvmName keeps this getter from clashing on the JVM with the function
     * getConfigDataStore(), which has the same signature.
     */
    val configDataStore: ConfigDataStore @JvmName("configDataStoreProperty") get() = configDataStore()

    val configsDomainProvider: ConfigsDomainProvider get() = getFacade()

    /**
     * ConfigsDomainService is a type alias of ConfigsDomainProvider. Like configsDomainProvider,
     * this returns a fresh instance on every read, because the binding is a factory.
     */
    val configsDomainService: ConfigsDomainService get() = getFacade()

    fun configProvider(): ConfigProvider = get()

    val configProvider: ConfigProvider @JvmName("configProviderProperty") get() = configProvider()

    fun provideConfigUseCase(): ConfigsUseCase = get()

    val configsUseCase: ConfigsUseCase get() = provideConfigUseCase()

    fun getConfigRepository(): ConfigRepository = get()

    fun provideConfigRepository(): ConfigRepository = getConfigRepository()

    fun getSwitcherConfigRepository(): SwitcherConfigRepository = get()

    val switcherConfigRepository: SwitcherConfigRepository
        /**
         * The JvmName keeps this getter from clashing on the JVM with the function
         * getSwitcherConfigRepository().
         */
        @JvmName("switcherConfigRepositoryProperty") get() = getSwitcherConfigRepository()

    fun resolveConfigRepository(): ConfigRepository = getConfigRepository()

    fun getAuthConfigStorage(): LocalStorage<AuthConfig> = get()

    /**
     * EnvironmentProvider is not bound in the module. Each call builds a new one from the resolved
     * ConfigPreferences and LocalAppConfig.
     */
    fun getEnvironmentProvider(): EnvironmentProvider = EnvironmentProvider(get(), get())

    private fun configsModule() = module {
        // These are factories, so each resolution asks CoreProvider again and gets its current
        // instance rather than one captured at first use.
        factory<AppConfig> { CoreProvider.getAppConfig() }
        factory<LocalAppConfig> { CoreProvider.getLocalAppConfig() }
        factory<CoroutineScope> { CoreProvider.getCoroutineScope() }
        // The rest of the library shares this one ConfigDataStore.
        single<ConfigDataStore> { ConfigDataStoreImpl(androidContext()) }
        single<ConfigPreferences> {
            val context = androidContext()
            // The preferences live in the file named after the app's package, opened in private
            // mode.
            SharedPreferencesConfigSettings(
                SharedPreferencesDataSource(context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)),
            )
        }
        // The config repository writes the sign-in service's settings where the auth library reads them.
        single<LocalStorage<AuthConfig>> { AuthKoinSetup.getAuthStorage() }
        // One ConfigsRepositoryImpl serves both SwitcherConfigRepository and, through bind,
        // ConfigRepository, so both interfaces share the same instance and its caches.
        single<SwitcherConfigRepository> {
            // Read once, when the singleton is first created, and passed to both file caches.
            val buildVersion = get<LocalAppConfig>().buildVersion
            ConfigsRepositoryImpl(
                configDataSource = ConfigRemoteDataSourceImpl(),
                cacheConfigDataSource = CacheConfigDataSource(androidContext(), buildVersion),
                switcherConfigCacheDataSource = SwitcherConfigCache(androidContext(), buildVersion),
                assetsDataSource = AssetJsonReader(androidContext()),
                authenticationManagerConfigurationDataSource = get(),
                environmentPreferencesRepository = get(),
            )
        } bind ConfigRepository::class
        // Factories give a new object on each resolution. ConfigProvider therefore wraps whichever
        // AppConfig CoreProvider holds at that moment.
        factory { ConfigsDomainProvider(get(), get()) }
        factory { ConfigProvider(get(), get(), get()) }
        factory { ConfigsUseCase(get()) }
    }
}
