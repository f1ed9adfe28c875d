/*
 * Sets up the content-compiler library in its own Koin application and hands out its two
 * content-loading use cases. `initialize` must run before `getContentUseCase` or
 * `getContentFacade`, because the definitions those getters look up are registered by `initKoin`.
 * `initialize` first sets up `ConfigsDi`, whose facade one definition needs, and then builds the
 * module. Every definition is a factory, so each lookup builds a fresh object. Several of them
 * pull shared collaborators from `CoreProvider`.
 */
package com.dravetec.libraries.content_compiler.di

import android.content.Context
import com.dravetec.core.CoreProvider
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.di.CoreQualifiers
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.networking.NetworkClient
import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.base.data.source.local.assets.AssetJsonReader
import com.dravetec.libraries.base.data.source.local.assets.AssetsDataSource
import com.dravetec.libraries.configs.di.ConfigsDi
import com.dravetec.libraries.configs.domain.ConfigsDomainProvider
import com.dravetec.libraries.content_compiler.data.mappers.remote.ModulesMapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.repository.AssetContentPathResolver
import com.dravetec.libraries.content_compiler.data.repository.ContentCompilerRepository
import com.dravetec.libraries.content_compiler.data.repository.ContentCompilerRepositoryImpl
import com.dravetec.libraries.content_compiler.data.repository.ContentUrlResolver
import com.dravetec.libraries.content_compiler.data.source.remote.ContentCompilerApi
import com.dravetec.libraries.content_compiler.data.source.remote.ContentCompilerDatasourceImpl
import com.dravetec.libraries.content_compiler.data.source.remote.GeoLocationApi
import com.dravetec.libraries.content_compiler.data.source.remote.GeoLocationDatasourceImpl
import com.dravetec.libraries.content_compiler.data.source.remote.models.ContentCompilerModule
import com.dravetec.libraries.content_compiler.domain.CheckGeoLocationUseCase
import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import com.dravetec.libraries.content_compiler.domain.LoadContentWithDataUseCase
import kotlin.coroutines.CoroutineContext
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.get
import org.koin.dsl.koinApplication
import org.koin.dsl.module

@Suppress("unused")
object ContentCompilerDi : ContentCompilerKoinComponent {

    /**
     * Written only inside the synchronized `initialize`. It stops a repeat call from re-running
     * `ConfigsDi.initialize` and replacing the Koin application.
     */
    @Volatile
    private var isInitialized: Boolean = false

    /**
     * Each call returns a newly built use case, since its definition is a factory.
     */
    fun getContentUseCase(): LoadContentUseCase = get<LoadContentUseCase>()
    fun getContentFacade(): LoadContentWithDataUseCase = get<LoadContentWithDataUseCase>()

    // Builds an isolated Koin application holding this library's definitions.
    fun initKoin(context: Context) {
        // No definition here is a singleton. Values read from `CoreProvider` are fetched again
        // every time an object is built.
        val contentCompilerModule = module {
            factory<AmcnResources> { CoreProvider.getResources() }
            factory<AssetsDataSource> { AssetJsonReader(get()) }
            factory<NetworkClient> { CoreProvider.getNetworkClient() }
            // Lookups must pass this same qualifier. An unqualified `CoroutineContext` has no
            // definition in this module.
            factory<CoroutineContext>(qualifier = CoreQualifiers.BackgroundDispatcher) {
                CoreProvider.getBackgroundDispatcher()
            }
            factory<LocalAppConfig>(
                qualifier = null
            ) { CoreProvider.getLocalAppConfig() }
            // `ConfigsDi.getFacade` depends on the `ConfigsDi.initialize` call that `initialize`
            // makes before `initKoin`.
            factory<ConfigsDomainProvider>(
                qualifier = null
            ) { ConfigsDi.getFacade() }
            factory<AppConfig> { CoreProvider.getAppConfig() }
            factory<ContentUrlResolver> { AssetContentPathResolver(get<AssetsDataSource>()) }
            factory<ContentCompilerApi> {
                ContentCompilerDatasourceImpl(
                    coroutineContext = get<CoroutineContext>(qualifier = CoreQualifiers.BackgroundDispatcher),
                    remoteAppConfig = get<AppConfig>(),
                    appConfig = get<LocalAppConfig>(),
                    connectionManager = get<NetworkClient>(),
                )
            }
            // `tabletMode` is read straight from `CoreProvider` each time a mapper is built, not
            // through the `LocalAppConfig` definition above.
            factory<Converter<ContentCompilerModule, ContentModel>> {
                ModulesMapper(
                    tabletMode = CoreProvider.getLocalAppConfig().isTablet,
                )
            }
            factory<ContentCompilerRepository> { ContentCompilerRepositoryImpl() }
            factory {
                // The configs facade fills the environment-name parameter.
                // `CheckGeoLocationUseCase` is defined further down, which works because Koin
                // resolves definitions only when the factory runs.
                LoadContentUseCase(
                    dispatcher = get<CoroutineContext>(qualifier = CoreQualifiers.BackgroundDispatcher),
                    contentCompilerRepository = get<ContentCompilerRepository>(),
                    getEnvironmentNameUseCase = get<ConfigsDomainProvider>(),
                    checkGeoLocationUseCase = get<CheckGeoLocationUseCase>(),
                )
            }
            factory {
                CheckGeoLocationUseCase(
                    geoLocationApi = get<GeoLocationApi>(),
                    resources = get<AmcnResources>(),
                    amcnConfig = get<LocalAppConfig>(),
                    appConfig = get<AppConfig>(),
                )
            }
            factory {
                LoadContentWithDataUseCase(
                    dispatcher = get<CoroutineContext>(qualifier = CoreQualifiers.BackgroundDispatcher),
                    loadContentUseCase = get<LoadContentUseCase>(),
                )
            }
            // When no geolocation URL is configured, the base URL becomes an empty string. The
            // value is read when each data source is created.
            factory<GeoLocationApi> {
                GeoLocationDatasourceImpl(
                    coroutineContext = get<CoroutineContext>(qualifier = CoreQualifiers.BackgroundDispatcher),
                    baseUrl = CoreProvider.getAppConfig().urls.geolocation ?: ""
                )
            }
        }
        // This assignment replaces any earlier application. Calling `initKoin` directly skips the
        // `isInitialized` guard.
        ContentCompilerKoinContext.app = koinApplication {
            androidContext(context)
            modules(listOf(contentCompilerModule))
        }
    }

    /**
     * A concurrent second caller waits here and then sees the flag set. If `ConfigsDi.initialize`
     * or `initKoin` throws, the flag stays false and the next call tries again.
     */
    @Synchronized
    fun initialize(context: Context): ContentCompilerDi {
        if (!isInitialized) {
            ConfigsDi.initialize(context)
            initKoin(context)
            isInitialized = true
        }
        // Returning the object lets a caller chain a getter onto the `initialize` call.
        return this
    }
}
