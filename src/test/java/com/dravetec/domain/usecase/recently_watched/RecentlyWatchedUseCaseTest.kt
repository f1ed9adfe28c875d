/*
 * Exercises the recently-watched use cases against the StandInApp's server. The tests cover saving
 * a bookmark and reading it back, keeping one made while the server is down and sending it later,
 * the rule for when progress is saved, and the continue-watching filter. setUp builds a fresh
 * StandInApp and then wires configs, the content compiler and the data module, in that order. Only
 * after that are use cases looked up from the global Koin context with get. The save helper runs
 * RecentlyWatchedUseCase on the io scheduler, and each test blocks on the result.
 */
package com.dravetec.domain.usecase.recently_watched

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dravetec.data.DataProvider
import com.dravetec.libraries.configs.di.ConfigsDi
import com.dravetec.libraries.content_compiler.StandInApp
import com.dravetec.libraries.content_compiler.di.ContentCompilerDi
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RecentlyWatchedUseCaseTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * lateinit because setUp, not construction, creates it before each test.
     */
    private lateinit var app: StandInApp

    @Before
    fun setUp() {
        app = StandInApp(context)
        ConfigsDi.initialize(context)
        ContentCompilerDi.initKoin(context)
        loadKoinModules(DataProvider.module)
    }

    @After
    fun tearDown() = app.close()

    /**
     * Returns an unstarted Completable, so each caller chooses how to wait or handle errors. Every
     * save uses the same fourth argument, 600_000, as the total against which positions become
     * percentages.
     */
    private fun save(contentId: Int, position: Long) = get<RecentlyWatchedUseCase>(RecentlyWatchedUseCase::class.java)
        .execute(RecentlyWatchedUseCase.Params(false, "episode", position, 600_000L, "s1", contentId))
        .subscribeOn(Schedulers.io())

    @Test
    fun savedBookmarkIsReadBackToResumeFrom() {
        save(501, 120_000L).blockingAwait()

        // Reads back by the string "501", while the save passed the Int 501.
        val bookmark = get<SaveRecentlyWatchedUseCase>(SaveRecentlyWatchedUseCase::class.java)(SaveRecentlyWatchedUseCase.Params("501"))
            .subscribeOn(Schedulers.io()).blockingGet()

        assertEquals(120_000L, bookmark.currentPosition)
        // 120_000 out of 600_000 is 0.2, which gives the expected 20.0.
        assertEquals(20.0, bookmark.progressPercentage, 0.001)
        assertTrue(app.server.data.bookmarks.containsKey("501"))
    }

    @Test
    fun bookmarkMadeOfflineIsKeptAndSentOnSync() {
        // The port is kept so the restarted server listens where the client's base URL still
        // points.
        val port = app.server.port
        app.server.stop()
        // With the server stopped, the save errors. onErrorComplete turns that into completion so
        // the test can check the offline store.
        save(502, 30_000L).onErrorComplete().blockingAwait()
        // Keeps only entries for "502" and expects exactly one, at position 30_000.
        assertEquals(listOf(30_000L), get<RecentlyWatchedOfflineUseCase>(RecentlyWatchedOfflineUseCase::class.java)
            .execute(RecentlyWatchedOfflineUseCase.Params()).subscribeOn(Schedulers.io()).blockingGet()
            .filter { it.id == "502" }.map { it.position })
        assertFalse(app.server.data.bookmarks.containsKey("502"))

        app.server.start(port)
        // Runs the use case with default Params after the restart; the assertion below expects
        // this to deliver the offline bookmark.
        get<RecentlyWatchedUseCase>(RecentlyWatchedUseCase::class.java).execute(RecentlyWatchedUseCase.Params())
            .subscribeOn(Schedulers.io()).blockingAwait()

        // The safe calls yield null when the bookmark or its "position" is missing, so the
        // assertion fails instead of throwing.
        assertEquals(30_000L, app.server.data.bookmarks["502"]?.get("position")?.asLong)
    }

    @Test
    fun progressIsSavedEveryTenSecondsAndNeverForLive() {
        // Built directly rather than from Koin, because shouldSaveProgress answers synchronously.
        val useCase = RecentlyWatchedUseCase(DataProvider.recentlyWatchedRepository())

        // The third and fourth arguments differ by 9_999 (no save), 10_000 (save) and 280_000
        // going backwards (save). The live call is refused despite a 60_000 gap.
        assertFalse(useCase.shouldSaveProgress(false, "episode", 20_000L, 29_999L, 600_000L))
        assertTrue(useCase.shouldSaveProgress(false, "episode", 20_000L, 30_000L, 600_000L))
        assertTrue(useCase.shouldSaveProgress(false, "episode", 300_000L, 20_000L, 600_000L))
        assertFalse(useCase.shouldSaveProgress(true, "live", 0L, 60_000L, 600_000L))
    }

    @Test
    fun continueWatchingLeavesOutWhatWasWatchedToTheEnd() {
        // 300_000 of 600_000 is 50%, and 590_000 is about 98.3%. Only the second is expected to
        // drop out of continue-watching.
        save(503, 300_000L).blockingAwait()
        save(504, 590_000L).blockingAwait()

        val ids = get<RecentlyWatchedQueryUseCase>(RecentlyWatchedQueryUseCase::class.java)
            .execute(RecentlyWatchedQueryUseCase.Params()).subscribeOn(Schedulers.io()).blockingGet().map { it.id }

        assertTrue("503" in ids)
        assertFalse("504" in ids)
    }
}
