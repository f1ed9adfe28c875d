/*
 * Runs OnlineVideoDataLoader.checkIfPreviouslyWatched against a bookmark built from a chosen
 * position and duration. It checks three values: whether the title resumes, where playback starts,
 * and whether it is taken out of recently watched. Each call of afterBookmark installs its own
 * Koin application. That application holds a SaveRecentlyWatchedUseCase over a proxy repository.
 * The test then waits, pumping the main looper, until the lookup completes.
 */
package com.dravetec.microapp.video_player.player.dataloader

import android.app.Application
import android.os.Looper
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.domain.usecase.recently_watched.SaveRecentlyWatchedUseCase
import com.dravetec.libraries.content_compiler.data.models.ContentItem
import com.dravetec.libraries.recently_watched.data.repository.RecentlyWatchedRepository
import com.dravetec.microapp.video_player.di.VideoPlayerKoinContext
import com.dravetec.microapp.video_player.model.VideoData
import com.dravetec.microapp.video_player.model.VideoPlayerModel
import io.reactivex.rxjava3.core.Single
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The resume threshold: a title is resumed at its bookmark only when started and watched less than 98 %. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoDataLoaderTest {

    /** The video data after the loader has looked up a bookmark at [position] of [duration]. */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun afterBookmark(position: Long, duration: Long): VideoData {
        // Every repository call answers a Single of ContentItem. The item's id is the call's first
        // argument, and its position and duration are those passed to afterBookmark.
        val bookmarks = Proxy.newProxyInstance(RecentlyWatchedRepository::class.java.classLoader, arrayOf(RecentlyWatchedRepository::class.java)) { _, _, args ->
            Single.just(ContentItem(args[0] as String, position, duration))
        } as RecentlyWatchedRepository
        // factory builds a new use case on each resolution, each over this call's repository.
        VideoPlayerKoinContext.setApp(koinApplication { modules(module { factory { SaveRecentlyWatchedUseCase(bookmarks) } }) })
        val model = VideoPlayerModel(videoData = VideoData(), analyticsMetadata = AnalyticsMetadataModel(videoId = "10011"))
        // Dispatchers.Unconfined starts the lookup on the test thread and runs it until its first
        // suspension. The loop below runs whatever it posts to the main looper.
        val lookup = CoroutineScope(Dispatchers.Unconfined).async { OnlineVideoDataLoader().checkIfPreviouslyWatched(model) }
        // The loop has no deadline: if the lookup never completes, the test hangs.
        while (!lookup.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // getCompleted is experimental coroutine API, which is why the function opts in.
        return lookup.getCompleted().videoData!!
    }

    /**
     * Lists the three results in a fixed order, so one list comparison checks all of them.
     */
    private fun VideoData.state() = listOf(previouslyWatched, playbackStartTime, removedFromRecentAfterFullyWatched)

    @Test
    fun aBookmarkIsResumedOnlyBetweenTheStartAndNinetyEightPercent() {
        // At 30,000 of 60,000 ms (50 %), the title resumes at the bookmark.
        assertEquals(listOf(true, 30_000L, false), afterBookmark(30_000L, 60_000L).state())
        // At 58,000 of 60,000 ms, about 96.7 %, the title still resumes at 58,000.
        assertEquals(listOf(true, 58_000L, false), afterBookmark(58_000L, 60_000L).state())
        // Watched to 98 % it counts as watched: it starts over and leaves recently watched.
        assertEquals(listOf(false, 0L, true), afterBookmark(58_800L, 60_000L).state())
        // A bookmark at 0 does not count as started, so it is treated the same as the 98 % case.
        assertEquals(listOf(false, 0L, true), afterBookmark(0L, 60_000L).state())
    }
}
