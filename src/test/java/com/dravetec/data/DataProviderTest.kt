/*
 * Wires DataProvider.module over the StandInApp server, configs and content compiler. It takes use
 * cases and repositories from the global Koin and runs them end to end: loading messages,
 * searching, adding to and removing from the watch list, player thumbnails from a vmap address,
 * and feature flags for the signed-in account. Rx calls are subscribed on the io scheduler and
 * blocked on. Coroutine calls run in runBlocking with 5-second timeouts.
 */
package com.dravetec.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dravetec.core.m15.feature_flags.FeatureFlagRepository
import com.dravetec.core.message.MessagesProvider
import com.dravetec.domain.repository.MessagesRepository
import com.dravetec.domain.usecase.FeatureFlagFetcher
import com.dravetec.domain.usecase.GetContentByQueryUseCase
import com.dravetec.domain.usecase.GetThumbnailsUseCase
import com.dravetec.domain.usecase.watchlist.AddItemUseCase
import com.dravetec.domain.usecase.watchlist.GetWatchlistUseCase
import com.dravetec.domain.usecase.watchlist.RemoveItemUseCase
import com.dravetec.libraries.auth.AuthStandIn
import com.dravetec.libraries.auth.core.di.AuthKoinSetup
import com.dravetec.libraries.configs.di.ConfigsDi
import com.dravetec.libraries.content_compiler.StandInApp
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.models.WatchListContainer.WatchItem
import com.dravetec.libraries.content_compiler.di.ContentCompilerDi
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DataProviderTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Created in setUp and closed in tearDown, so every test starts with its own server.
     */
    private lateinit var app: StandInApp

    @Before
    fun setUp() {
        app = StandInApp(context)
        ConfigsDi.initialize(context)
        ContentCompilerDi.initKoin(context)
        // Loaded on top of what ContentCompilerDi.initKoin registered, so the data module's
        // repositories resolve from the same Koin.
        loadKoinModules(DataProvider.module)
    }

    @After
    fun tearDown() = app.close()

    /**
     * Walks the tree depth first, parent before children. It collects a node's title only when its
     * type is "card"; null titles and other node types add nothing.
     */
    private fun ContentModel.titles(): List<String> =
        listOfNotNull(details?.textFields?.title).filter { type == "card" } + children.orEmpty().flatMap { it.titles() }

    @Test
    fun messagesLoadFromTheStandIn() {
        val provider = MessagesProvider(get(MessagesRepository::class.java), app.appConfig)
        val base = app.server.baseUrl

        // The first address is the language file and the second the default one, both served by
        // the StandInApp server.
        provider.loadMessages("${base}messages/en-us.json", "${base}messages/default.json")
            .subscribeOn(Schedulers.io()).blockingAwait()

        assertEquals("Subtitles", provider.getLanguageMessages()?.getTitle("subtitles"))
    }

    @Test
    fun searchReturnsWhatMatches() {
        val useCase = get<GetContentByQueryUseCase>(GetContentByQueryUseCase::class.java)

        // The query "gold" has exactly one matching card, "Dust and Gold".
        val results = useCase.execute(GetContentByQueryUseCase.ContentQueryParams("gold")).blockingGet()

        assertEquals(listOf("Dust and Gold"), results.titles())
    }

    @Test
    fun addedItemsAreKeptAndRemovedOnesGo() {
        val item = WatchItem("m10", "Silent Orbit", 1L, "movie")
        get<AddItemUseCase>(AddItemUseCase::class.java).execute(AddItemUseCase.AddItemParams(item)).subscribeOn(Schedulers.io()).blockingAwait()
        // Without the watch list service the stored list is the one read.
        app.server.stop()
        // The use case is fetched after the server stops, and its reads come from the stored list.
        val watchList = get<GetWatchlistUseCase>(GetWatchlistUseCase::class.java)

        // Only the item added before the stop, m10, is in the list.
        assertEquals(listOf("m10"), watchList.execute(GetWatchlistUseCase.GetWatchlistParams()).subscribeOn(Schedulers.io()).blockingGet().map { it.id })

        // Removal also works with the server stopped, and the next read from the stored list is
        // empty.
        get<RemoveItemUseCase>(RemoveItemUseCase::class.java).execute(RemoveItemUseCase.RemoveItemParams(item)).subscribeOn(Schedulers.io()).blockingAwait()
        assertEquals(emptyList<String>(), watchList.execute(GetWatchlistUseCase.GetWatchlistParams()).subscribeOn(Schedulers.io()).blockingGet().map { it.id })
    }

    @Test
    fun thePlayersThumbnailsComeFromTheTimedTextTheVmapAddressNames() {
        val useCase = GetThumbnailsUseCase(DataProvider.DataComponents.thumbnailsRepository())

        // The address names a vmap on the StandInApp server; the use case follows it to the timed
        // text that lists the thumbnails.
        val thumbnails = useCase.execute(GetThumbnailsUseCase.ThumbnailsParams("${app.server.baseUrl}vmap/e10011")).subscribeOn(Schedulers.io()).blockingGet()

        // The map has 264 entries. The entry keyed 2_630_000 points at the image named 2630, with
        // w=160 and h=90 in its query.
        assertEquals(264, thumbnails.size)
        assertEquals("${app.server.baseUrl}images/thumb-e10011-2630.png?w=160&h=90", thumbnails[2_630_000L])
    }

    @Test
    fun featureFlagsComeFromTheSignedInAccountsToken() = runBlocking<Unit> {
        // Starts the account service on the same server, so sign-in and the flag fetch share the
        // same backend.
        val accounts = AuthStandIn.start(context, app.server)
        // Registers the secondary auth use case, so the FeatureFlagRepository taken next can be
        // built.
        loadKoinModules(module { factory { AuthKoinSetup.getAuthUseCaseSecondary() } })
        val flags = get<FeatureFlagRepository>(FeatureFlagRepository::class.java)
        // getOrThrow fails the test if the logged-in check fails. Before any sign-in, the fetched
        // flags have skipPromoAds false.
        accounts.isLoggedIn().getOrThrow()
        assertFalse(withTimeout(5000) { FeatureFlagFetcher(flags).fetch() }!!.skipPromoAds)

        accounts.signInWithPin("viewer@example.com", "secret123").getOrThrow()

        // Waits up to 5 seconds for the flags flow to emit a value with skipPromoAds true, which
        // shows the flags change once the account signs in.
        assertTrue(withTimeout(5000) { flags.getFeatureFlags().first { it.skipPromoAds } }.skipPromoAds)
    }
}
