/*
 * Wires the data layer into Koin and exposes it through plain getters. The module builds each
 * network source from a base URL plus its own new interceptors, then stacks repositories and use
 * cases on those sources. Most base URLs come from the Koin-held AppConfig; the styles URL comes
 * from LocalAppConfig. Most bindings are factories, so each lookup builds a new object. The watch
 * list and recently watched repositories, feature flags, style provider and MVPD cache are singles
 * shared by every caller. The getters either resolve from that module through KoinAware's get, so
 * the module must be loaded first, or reach directly into the content compiler library,
 * CoreProvider or AuthKoinSetup.
 */
package com.dravetec.data

import android.content.Context
import com.dravetec.content_compiler.domain.ContentEndpointUseCase
import com.dravetec.core.CoreProvider
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.message.MessagesProvider
import com.dravetec.core.styling.StyleProviderApi
import com.dravetec.core.styling.StylingManager
import com.dravetec.data.db.AppDatabase
import com.dravetec.data.di.KoinAware
import com.dravetec.data.local.styling.cache.StylesCacheDataSource
import com.dravetec.data.remote.ContentCompilerService
import com.dravetec.data.remote.PlaybackService
import com.dravetec.data.remote.RecentlyWatchedService
import com.dravetec.data.remote.StylesService
import com.dravetec.data.local.mvpd.cache.MvpdCacheDataSource
import com.dravetec.data.remote.MvpdService
import com.dravetec.data.remote.WatchListDataSource
import com.dravetec.data.remote.interceptors.AccessTokenInterceptor
import com.dravetec.data.remote.interceptors.BookMarkHeadersInterceptor
import com.dravetec.data.remote.interceptors.HeaderInterceptor
import com.dravetec.data.remote.interceptors.LocalMockInterceptor
import com.dravetec.data.remote.source.ContentCompilerSource2
import com.dravetec.data.remote.source.MessagesSource
import com.dravetec.data.remote.source.PlaybackSource
import com.dravetec.data.remote.source.MvpdSource
import com.dravetec.data.remote.source.WatchListSource
import com.dravetec.data.repository.MessagesRepositoryImpl
import com.dravetec.data.repository.MvpdRepository
import com.dravetec.data.repository.SearchRepository
import com.dravetec.data.repository.VideoRepositoryImpl
import com.dravetec.data.remote.source.RecentlyWatchedSource
import com.dravetec.data.remote.source.ThumbnailSource
import com.dravetec.data.remote.source.ThumbnailSource2
import com.dravetec.data.repository.ThumbnailsRepository
import com.dravetec.domain.repository.NameMapRepository
import com.dravetec.core.m15.feature_flags.FeatureFlagRepository
import com.dravetec.libraries.feature_flags.data.FeatureFlagRepositoryImpl
import com.dravetec.data.remote.source.StylesSource
import com.dravetec.data.repository.StylesRepository
import com.dravetec.data.repository.recently_watched.RecentlyWatchedRepository
import com.dravetec.data.styling.StyleProvider
import com.dravetec.data.repository.watchlist.WatchListRepository
import com.dravetec.data.remote.source.PasswordResetSource
import com.dravetec.data.repository.ResetPasswordRepository
import com.dravetec.data.repository.UserManagementRepository
import com.dravetec.domain.repository.ActionRepository
import com.dravetec.domain.repository.AuthRepository
import com.dravetec.domain.repository.ContentRepository
import com.dravetec.domain.usecase.DomainUseCase
import com.dravetec.domain.usecase.auth.SignOutUseCase
import com.dravetec.libraries.auth.core.di.AuthKoinSetup
import com.dravetec.domain.repository.MessagesRepository
import com.dravetec.domain.repository.PlaybackRepository
import com.dravetec.domain.usecase.GetContentByQueryUseCase
import com.dravetec.domain.usecase.GetContentPagingUseCase
import com.dravetec.content_compiler.data.source.remote.ContentCompilerRemoteSource
import com.dravetec.data.content_compiler.ContentCompilerRepositoryContract
import com.dravetec.data.remote.source.ContentSource
import com.dravetec.data.repository.ContentCompilerRepository
import com.dravetec.domain.usecase.GetVideoUseCase2
import com.dravetec.domain.usecase.LoadStylesUseCase
import com.dravetec.domain.usecase.recently_watched.RecentlyWatchedContentMapper
import com.dravetec.domain.usecase.recently_watched.RecentlyWatchedOfflineUseCase
import com.dravetec.domain.usecase.recently_watched.RecentlyWatchedQueryUseCase
import com.dravetec.domain.usecase.recently_watched.RecentlyWatchedUseCase
import com.dravetec.domain.usecase.recently_watched.RemoveFromRecentlyWatchedUseCase
import com.dravetec.domain.usecase.recently_watched.SaveRecentlyWatchedUseCase
import com.dravetec.domain.usecase.watchlist.AddItemUseCase
import com.dravetec.domain.usecase.watchlist.ClearWatchlistUseCase
import com.dravetec.domain.usecase.watchlist.GetWatchlistUseCase
import com.dravetec.domain.usecase.watchlist.RemoveItemUseCase
import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.base.data.source.local.assets.AssetJsonReader
import com.dravetec.libraries.base.data.source.local.assets.AssetsDataSource
import com.dravetec.libraries.content_compiler.data.mappers.remote.ModulesMapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.source.remote.models.ContentCompilerModule
import com.dravetec.libraries.content_compiler.di.ContentCompilerDi
import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import com.dravetec.libraries.content_compiler.domain.LoadContentWithDataUseCase
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.get
import org.koin.core.module.Module
import org.koin.dsl.module
import com.dravetec.libraries.watch_list.data.repository.WatchListRepository as WatchListRepositoryInterface
import com.dravetec.domain.repository.StylingRepository as StylesSourceRepository
import com.dravetec.domain.usecase.recently_watched.RecentlyWatchedRepository as RecentlyWatchedRepositoryInterface

/**
 * The data layer: content loading through the content compiler library, search, the watch list,
 * recently watched (bookmarks) and the style sheet.
 * The app loads [module] into its Koin and calls [init] once at start.
 */
object DataProvider : KoinAware {

    /**
     * Fully qualified because, inside this object, the bare name would resolve to this property
     * itself; the getter hands back the DataComponents object.
     */
    val DataComponents: com.dravetec.data.DataComponents
        get() = com.dravetec.data.DataComponents

    /**
     * Must run before any getter that goes through ContentCompilerDi, since those resolve from the
     * container this call sets up with the given context.
     */
    fun init(context: Context) {
        ContentCompilerDi.initialize(context)
    }

    /**
     * Taken from the content compiler library's container rather than this module;
     * loadContentUseCase, provideLoadContentUseCase and provideContentCompiler all return this
     * same call's result.
     */
    fun getLoadContentUseCase(): LoadContentUseCase = ContentCompilerDi.getContentUseCase()

    fun loadContentUseCase(): LoadContentUseCase = getLoadContentUseCase()

    fun provideLoadContentUseCase(): LoadContentUseCase = getLoadContentUseCase()

    /**
     * Also comes from the content compiler library: its content facade, typed as the use case that
     * loads content together with its data.
     */
    fun getLoadContentWithDataUseCase(): LoadContentWithDataUseCase = ContentCompilerDi.getContentFacade()

    /**
     * Resolved from this module's factory, so every call gives a new use case.
     */
    fun provideContentPagingUseCase(): GetContentPagingUseCase = get()

    /**
     * A new ContentCompilerRepository on each call; it takes no constructor arguments.
     */
    fun getContentCompilerRepository(): ContentCompilerRepositoryContract = get()

    /**
     * Built here on each call; both constructor arguments are resolved by type from the content
     * compiler library's container, not from this module.
     */
    fun getContentEndpointUseCase(): ContentEndpointUseCase = ContentEndpointUseCase(ContentCompilerDi.get(), ContentCompilerDi.get())

    /**
     * Bound as a single, so every call returns the same repository holding the same Room watchlist
     * DAO.
     */
    fun watchlistRepository(): WatchListRepositoryInterface = get()

    /**
     * Named in full because the data-layer class MvpdRepository is imported under the same simple
     * name; each call builds a new repository from the factory.
     */
    fun mvpdRepository(): com.dravetec.domain.repository.MvpdRepository = get()

    /**
     * Hands back CoreProvider's instance rather than building one, unlike stylingManager.
     */
    fun provideStylingManager(): StylingManager = CoreProvider.stylingManager

    /** A new StylingManager over the loaded style sheet; the app keeps one (it is what provideStylingManager gives). */
    fun stylingManager(): StylingManager = StylingManager(get(), get())

    /**
     * Looks up the concrete class binding, which is a single, so this getter and the interface
     * binding yield one shared repository.
     */
    fun recentlyWatchedRepository(): RecentlyWatchedRepositoryInterface = get<RecentlyWatchedRepository>()

    fun provideRecentlyWatchedRepository(): RecentlyWatchedRepositoryInterface = recentlyWatchedRepository()

    fun provideRecentlyWatchedQueryRepository(): RecentlyWatchedRepositoryInterface = recentlyWatchedRepository()

    /**
     * A new use case per call from this module's factory.
     */
    fun recentlyWatchedUseCase(): RecentlyWatchedUseCase = get()

    fun provideContentCompiler(): LoadContentUseCase = getLoadContentUseCase()

    /**
     * Built outside Koin on every call; the base URL comes from CoreProvider's app config, and a
     * missing one becomes an empty string through orEmpty.
     */
    fun provideResetPasswordRepository(): ActionRepository = ResetPasswordRepository(
        PasswordResetSource(CoreProvider.appConfig.endpoints.baseUrl.orEmpty(), HeaderInterceptor(), AccessTokenInterceptor(), false),
    )

    /**
     * Wraps the auth library's repository in a new UserManagementRepository on each call;
     * getAuthRepository goes through this same path.
     */
    fun provideSignInRepository(): AuthRepository = UserManagementRepository(AuthKoinSetup.getAuthRepository())

    fun getAuthRepository(): AuthRepository = provideSignInRepository()

    /**
     * Constructed directly with no arguments, outside Koin.
     */
    fun provideSignOutUseCase(): SignOutUseCase = SignOutUseCase()

    /**
     * Given the auth library's repository directly, not the UserManagementRepository wrapper that
     * provideSignInRepository returns.
     */
    fun provideDomainUseCase(): DomainUseCase = DomainUseCase(AuthKoinSetup.getAuthRepository())

    /**
     * The first argument is resolved from Koin by type; the config comes from CoreProvider,
     * whereas the module's bindings read AppConfig from Koin.
     */
    fun messagesProvider(): MessagesProvider = MessagesProvider(get(), CoreProvider.appConfig)

    /**
     * A factory binding builds a new instance on every get, while a single builds once and is
     * shared; interceptors are created inside each binding, so no two sources share interceptor
     * objects.
     */
    val module: Module = module {
        // The mapper is built with LocalAppConfig.isTablet, so its output depends on that flag as
        // read when the mapper is created.
        factory<Converter<ContentCompilerModule, ContentModel>> { ModulesMapper(get<LocalAppConfig>().isTablet) }
        // Points at the content compiler base URL, not the general endpoints base URL that most
        // other sources use.
        factory<ContentCompilerService> {
            ContentCompilerSource2(
                get<AppConfig>().contentCompiler.baseUrl.orEmpty(),
                AccessTokenInterceptor(),
                LocalMockInterceptor(androidContext()),
                false,
            )
        }
        factory<ContentRepository> { SearchRepository(get()) }
        // Pages of a content compiler endpoint, fetched from the content compiler host.
        factory<ContentCompilerRemoteSource> {
            ContentSource(
                get<AppConfig>().contentCompiler.baseUrl.orEmpty(),
                HeaderInterceptor(),
                AccessTokenInterceptor(),
                LocalMockInterceptor(androidContext()),
                false,
                false,
                androidContext(),
            )
        }
        factory<ContentCompilerRepositoryContract> { ContentCompilerRepository() }
        factory { GetContentPagingUseCase(get()) }
        // Messages go to the endpoints host with only the header interceptor, without the access
        // token interceptor that the other endpoint sources add.
        factory<MessagesRepository> {
            MessagesRepositoryImpl(MessagesSource(get<AppConfig>().endpoints.baseUrl.orEmpty(), HeaderInterceptor()))
        }
        factory { GetContentByQueryUseCase(get()) }
        factory<WatchListDataSource> {
            WatchListSource(
                get<AppConfig>().endpoints.baseUrl.orEmpty(),
                HeaderInterceptor(),
                AccessTokenInterceptor(),
                LocalMockInterceptor(androidContext()),
                false,
            )
        }
        // A single, so watch list state lives in one repository that holds the watchlist DAO of
        // the database AppDatabase.get returns for this context.
        single<WatchListRepositoryInterface> {
            WatchListRepository(get(), AppDatabase.get(androidContext()).getWatchlistDao())
        }
        factory { GetWatchlistUseCase(get()) }
        factory { AddItemUseCase(get()) }
        factory { RemoveItemUseCase(get()) }
        factory { ClearWatchlistUseCase(get()) }
        // Playback requests carry the header and access token interceptors but no local mock
        // interceptor.
        factory<PlaybackService> {
            PlaybackSource(get<AppConfig>().endpoints.baseUrl.orEmpty(), HeaderInterceptor(), AccessTokenInterceptor(), false)
        }
        factory<PlaybackRepository> { VideoRepositoryImpl(get()) }
        factory { GetVideoUseCase2() }
        // The player's thumbnails: the raw text at the given address, then the timed text it points to.
        factory<NameMapRepository> {
            // Read once so that both thumbnail sources use the same endpoints base URL.
            val baseUrl = get<AppConfig>().endpoints.baseUrl.orEmpty()
            ThumbnailsRepository(ThumbnailSource(baseUrl), ThumbnailSource2(baseUrl))
        }
        // A single, so all consumers share one feature flag repository running on CoreProvider's
        // coroutine scope.
        single<FeatureFlagRepository> { FeatureFlagRepositoryImpl(CoreProvider.getCoroutineScope()) }
        // Recently watched calls carry bookmark headers in addition to the common headers and the
        // access token.
        factory<RecentlyWatchedService> {
            RecentlyWatchedSource(
                get<AppConfig>().endpoints.baseUrl.orEmpty(),
                BookMarkHeadersInterceptor(),
                HeaderInterceptor(),
                AccessTokenInterceptor(),
                false,
            )
        }
        // Bound under its class too, so the getters above reach it whichever definition of the
        // interface the app's Koin keeps.
        single { RecentlyWatchedRepository(get(), AppDatabase.get(androidContext()).getRecentlyWatchedDao()) }
        // Resolves to the class single above instead of constructing a new one, so there is one
        // repository and one DAO however it is looked up.
        single<RecentlyWatchedRepositoryInterface> { get<RecentlyWatchedRepository>() }
        factory { RecentlyWatchedContentMapper() }
        factory { RecentlyWatchedUseCase(get()) }
        factory { RecentlyWatchedQueryUseCase(get()) }
        factory { RecentlyWatchedOfflineUseCase(get()) }
        factory { SaveRecentlyWatchedUseCase(get()) }
        factory { RemoveFromRecentlyWatchedUseCase(get()) }
        // Styles load before the app config, so the styles service is the config host's.
        factory<StylesService> {
            // Resolving "/" against the config URL keeps the scheme, host and port and replaces
            // the path and query, so a config URL whose path is /config/app.json yields the host
            // root; toHttpUrl throws if the config URL is not a valid http or https URL.
            StylesSource(get<LocalAppConfig>().appConfigUrl.toHttpUrl().resolve("/").toString(), LocalMockInterceptor(androidContext()), false)
        }
        factory<AssetsDataSource> { AssetJsonReader(androidContext()) }
        factory { StylesCacheDataSource(androidContext()) }
        factory<StylesSourceRepository> { StylesRepository() }
        // One StyleProvider for the app, built over a LoadStylesUseCase created at that moment;
        // the StyleProviderApi binding returns this same instance.
        single { StyleProvider(LoadStylesUseCase(get())) }
        single<StyleProviderApi> { get<StyleProvider>() }
        factory<MvpdService> { MvpdSource(get<AppConfig>().endpoints.baseUrl.orEmpty(), AccessTokenInterceptor(), false) }
        // A single, so every binding that asks for this cache gets the same instance.
        single { MvpdCacheDataSource() }
        // Bound under the domain interface, which is named in full because the imported
        // MvpdRepository class shares its simple name.
        factory<com.dravetec.domain.repository.MvpdRepository> { MvpdRepository(get(), get()) }
    }
}
