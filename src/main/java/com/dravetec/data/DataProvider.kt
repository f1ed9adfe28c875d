package com.dravetec.data

import android.content.Context
import com.dravetec.core.CoreProvider
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.styling.StylingManager
import com.dravetec.data.db.AppDatabase
import com.dravetec.data.di.KoinAware
import com.dravetec.data.remote.ContentCompilerService
import com.dravetec.data.remote.PlaybackService
import com.dravetec.data.remote.WatchListDataSource
import com.dravetec.data.remote.interceptors.AccessTokenInterceptor
import com.dravetec.data.remote.interceptors.HeaderInterceptor
import com.dravetec.data.remote.interceptors.LocalMockInterceptor
import com.dravetec.data.remote.source.ContentCompilerSource2
import com.dravetec.data.remote.source.MessagesSource
import com.dravetec.data.remote.source.PlaybackSource
import com.dravetec.data.remote.source.WatchListSource
import com.dravetec.data.repository.MessagesRepositoryImpl
import com.dravetec.data.repository.SearchRepository
import com.dravetec.data.repository.VideoRepositoryImpl
import com.dravetec.data.repository.watchlist.WatchListRepository
import com.dravetec.domain.repository.ContentRepository
import com.dravetec.domain.repository.MessagesRepository
import com.dravetec.domain.repository.PlaybackRepository
import com.dravetec.domain.usecase.GetContentByQueryUseCase
import com.dravetec.domain.usecase.GetVideoUseCase2
import com.dravetec.domain.usecase.watchlist.AddItemUseCase
import com.dravetec.domain.usecase.watchlist.ClearWatchlistUseCase
import com.dravetec.domain.usecase.watchlist.GetWatchlistUseCase
import com.dravetec.domain.usecase.watchlist.RemoveItemUseCase
import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.content_compiler.data.mappers.remote.ModulesMapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.source.remote.models.ContentCompilerModule
import com.dravetec.libraries.content_compiler.di.ContentCompilerDi
import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import com.dravetec.libraries.content_compiler.domain.LoadContentWithDataUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.get
import org.koin.core.module.Module
import org.koin.dsl.module
import com.dravetec.libraries.watch_list.data.repository.WatchListRepository as WatchListRepositoryInterface

/**
 * The data layer: content loading through the content compiler library, search and the watch list.
 * The app loads [module] into its Koin and calls [init] once at start.
 */
object DataProvider : KoinAware {

    val DataComponents: com.dravetec.data.DataComponents
        get() = com.dravetec.data.DataComponents

    fun init(context: Context) {
        ContentCompilerDi.initialize(context)
    }

    fun getLoadContentUseCase(): LoadContentUseCase = ContentCompilerDi.getContentUseCase()

    fun loadContentUseCase(): LoadContentUseCase = getLoadContentUseCase()

    fun provideLoadContentUseCase(): LoadContentUseCase = getLoadContentUseCase()

    fun getLoadContentWithDataUseCase(): LoadContentWithDataUseCase = ContentCompilerDi.getContentFacade()

    fun watchlistRepository(): WatchListRepositoryInterface = get()

    fun provideStylingManager(): StylingManager = CoreProvider.stylingManager

    val module: Module = module {
        factory<Converter<ContentCompilerModule, ContentModel>> { ModulesMapper(get<LocalAppConfig>().isTablet) }
        factory<ContentCompilerService> {
            ContentCompilerSource2(
                get<AppConfig>().contentCompiler.baseUrl.orEmpty(),
                AccessTokenInterceptor(),
                LocalMockInterceptor(androidContext()),
                false,
            )
        }
        factory<ContentRepository> { SearchRepository(get()) }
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
        single<WatchListRepositoryInterface> {
            WatchListRepository(get(), AppDatabase.get(androidContext()).getWatchlistDao())
        }
        factory { GetWatchlistUseCase(get()) }
        factory { AddItemUseCase(get()) }
        factory { RemoveItemUseCase(get()) }
        factory { ClearWatchlistUseCase(get()) }
        factory<PlaybackService> {
            PlaybackSource(get<AppConfig>().endpoints.baseUrl.orEmpty(), HeaderInterceptor(), AccessTokenInterceptor(), false)
        }
        factory<PlaybackRepository> { VideoRepositoryImpl(get()) }
        factory { GetVideoUseCase2() }
    }
}
