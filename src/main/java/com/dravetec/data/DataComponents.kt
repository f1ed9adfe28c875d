/*
 * Hands the data layer's repositories and use cases to other libraries. Most are resolved through
 * Koin's get() at each call, so their definitions must already be registered. The content loader
 * and the recently-watched repository come from DataProvider instead. The provide… functions and
 * stylingRepository only return what their plainer counterparts return.
 */
package com.dravetec.data

import com.dravetec.core.styling.Styling
import com.dravetec.core.styling.StylingRepository
import com.dravetec.data.styling.StyleProvider
import com.dravetec.data.di.KoinAware
import com.dravetec.domain.usecase.recently_watched.RecentlyWatchedRepository
import com.dravetec.domain.repository.ContentRepository
import com.dravetec.domain.repository.NameMapRepository
import com.dravetec.domain.usecase.GetVideoUseCase2
import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import org.koin.core.component.get
import com.dravetec.libraries.watch_list.data.repository.WatchListRepository as WatchListRepositoryInterface

/** The data layer's parts other libraries take, from the definitions in DataProvider.module. */
object DataComponents : KoinAware {
    fun loadContentUseCase(): LoadContentUseCase = DataProvider.getLoadContentUseCase()

    fun provideLoadContentUseCase(): LoadContentUseCase = loadContentUseCase()

    /**
     * Resolved by type at each call; Koin throws if no matching definition is registered.
     */
    fun watchlistRepository(): WatchListRepositoryInterface = get()

    fun contentByQueryRepository(): ContentRepository = get()

    fun thumbnailsRepository(): NameMapRepository = get()

    fun getVideoUseCase(): GetVideoUseCase2 = get()

    fun provideGetVideoUseCase(): GetVideoUseCase2 = getVideoUseCase()

    /**
     * Taken from DataProvider rather than from Koin.
     */
    fun recentlyWatchedRepository(): RecentlyWatchedRepository = DataProvider.recentlyWatchedRepository()

    /** The style sheet the start-up chain loads (the app's StylingRepository). */
    fun styling(): Styling = get<StyleProvider>()

    fun stylingRepository(): StylingRepository = styling()
}
