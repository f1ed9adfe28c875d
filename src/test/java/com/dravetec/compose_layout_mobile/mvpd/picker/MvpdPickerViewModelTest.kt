/*
 * Runs the MVPD picker view model against a StandInApp server. setUp points the user config's
 * mvpdUrl at that server's provider list, then initializes configs, the data module and the
 * picker's Koin, in that order. The test refreshes, waits for a non-empty grid and checks the card
 * order and that search is shown. It then searches and checks the search results.
 */
package com.dravetec.compose_layout_mobile.mvpd.picker

import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.dravetec.compose_layout_mobile.mvpd.di.MvpdKoinSetup
import com.dravetec.data.DataProvider
import com.dravetec.libraries.components.mobile.presentation.card.mvpd.mvpd.MvpdCard
import com.dravetec.libraries.components.mobile.presentation.card.mvpd.mvpd.MvpdSearchCard
import com.dravetec.libraries.configs.di.ConfigsDi
import com.dravetec.libraries.content_compiler.StandInApp
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MvpdPickerViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var app: StandInApp

    @Before
    fun setUp() {
        app = StandInApp(context)
        // Written before the Koin setup below, so the user config already holds this server's
        // provider list URL, built from its baseUrl, when the picker's modules are created.
        app.appConfig.userConfig = JsonObject(mapOf("mvpdUrl" to JsonPrimitive("${app.server.baseUrl}mvpd-id/api/v1/mvpds")))
        ConfigsDi.initialize(context)
        loadKoinModules(DataProvider.module)
        MvpdKoinSetup.initKoin(context)
    }

    @After
    fun tearDown() = app.close()

    /**
     * Polls state until the predicate holds, idling the main looper between checks. After 20
     * seconds check throws an IllegalStateException naming the last state, so a stuck load fails
     * with context.
     */
    private fun MvpdPickerViewModel.awaitState(done: (MvpdPickerState) -> Boolean): MvpdPickerState {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done(state.value)) {
            check(System.currentTimeMillis() < deadline) { "no such state: ${state.value}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return state.value
    }

    @Test
    fun listsTheProvidersInAGridAndFindsThemBySearch() {
        val viewModel = MvpdPickerViewModel(SavedStateHandle())

        viewModel.handleUiAction(MvpdPickerAction.RefreshAction)
        val loaded = viewModel.awaitState { it.grid.components.isNotEmpty() }

        // The six enabled providers by name, then disabled ones up to nine cards; twelve providers turn search on.
        assertEquals(
            listOf("Cox", "DIRECTV", "DISH", "Spectrum", "Verizon Fios", "Xfinity", "AT&T U-verse", "Frontier", "Hulu Live"),
            loaded.grid.components.map { (it as MvpdCard).title },
        )
        assertTrue(loaded.showSearch)

        // Search results arrive in providerListItems, apart from the grid, so waiting for that
        // field to be non-null separates the search result from the already loaded state.
        viewModel.handleUiAction(MvpdPickerAction.UpdateSearchAction("tv"))
        val found = viewModel.awaitState { it.providerListItems != null }
        assertEquals(listOf("DIRECTV", "Sling TV", "YouTube TV"), found.providerListItems!!.components.map { (it as MvpdSearchCard).title })
    }
}
