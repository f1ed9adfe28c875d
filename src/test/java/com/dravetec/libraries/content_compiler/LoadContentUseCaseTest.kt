/*
 * Loads the home page through the content use case against the BackendStandIn server and checks
 * the mapped modules. It then checks that a country other than the app's makes the load fail.
 * setUp builds StandInApp first, which restarts Koin and starts the server, and only then
 * initializes the configs and content compiler setup.
 */
package com.dravetec.libraries.content_compiler

import androidx.test.core.app.ApplicationProvider
import com.dravetec.libraries.configs.di.ConfigsDi
import com.dravetec.libraries.content_compiler.data.models.ModuleType
import com.dravetec.libraries.content_compiler.di.ContentCompilerDi
import com.dravetec.libraries.content_compiler.domain.CheckGeoLocationUseCase
import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoadContentUseCaseTest {
    private lateinit var app: StandInApp

    @Before
    fun setUp() {
        app = StandInApp(ApplicationProvider.getApplicationContext())
        ConfigsDi.initialize(ApplicationProvider.getApplicationContext())
        ContentCompilerDi.initKoin(ApplicationProvider.getApplicationContext())
    }

    @After
    fun tearDown() = app.close()

    @Test
    fun homePageLoadsIntoContentModels() = runBlocking {
        val page = ContentCompilerDi.getContentUseCase()(LoadContentUseCase.Params.ofContentUrl("home")).getOrThrow()

        assertEquals(ModuleType.PAGE.type, page.type)
        // The page must hold exactly one list-of-lists module; its children are the rails, in
        // order.
        val rails = page.children!!.single { it.type == ModuleType.LIST_OF_LISTS.type }.children!!
        assertEquals(listOf("Continue Watching", "Featured", "Shows", "Movies", "On Now", "Networks"), rails.map { it.details?.title })
        // rails[1] is the Featured rail; its first card is checked for its title and navigation.
        val card = rails[1].children!!.first()
        assertEquals("Harbor Lights", card.details?.textFields?.title)
        assertEquals("s100", card.details?.navigation?.contentId)
        assertEquals("details/s100", card.details?.navigation?.url)
    }

    @Test
    fun contentIsNotLoadedOutsideTheAppsCountry() = runBlocking {
        // The server now reports FR while the app's LocalAppConfig says US, so the load must fail
        // with the geolocation exception instead of returning content.
        app.server.data.countryCode = "FR"

        val result = ContentCompilerDi.getContentUseCase()(LoadContentUseCase.Params.ofContentUrl("home"))

        assertTrue(result.exceptionOrNull() is CheckGeoLocationUseCase.GeoLocationException)
    }
}
