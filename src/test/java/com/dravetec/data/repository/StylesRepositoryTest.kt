/*
 * Loads style sheets from the StandInApp server through two repositories with the same setup as
 * DataProviderTest. The core StylingRepository's load fills the StylingManager that DataProvider
 * exposes. The domain StylingRepository, imported as StylesSourceRepository, returns the sheet
 * itself. Once it has loaded a sheet, it still returns that sheet after the server stops.
 */
package com.dravetec.data.repository

import android.content.Context
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.StylingRepository
import com.dravetec.data.DataProvider
import com.dravetec.libraries.configs.di.ConfigsDi
import com.dravetec.libraries.content_compiler.StandInApp
import com.dravetec.libraries.content_compiler.di.ContentCompilerDi
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.dravetec.domain.repository.StylingRepository as StylesSourceRepository

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StylesRepositoryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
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

    @Test
    fun stylesLoadFromTheStandInThroughTheStartUpCall() {
        // Blocking on completion makes the manager read below see the loaded sheet.
        get<StylingRepository>(StylingRepository::class.java).loadStyles(null, "styles.json")
            .subscribeOn(Schedulers.io()).blockingAwait()
        val styling = DataProvider.stylingManager()

        // A nested lookup: the auth_form style map, then its error_message entry, then that text
        // style's color.
        assertEquals(Color.parseColor("#FF5A5A"), styling.getTextStyle(styling.getStyleMap("auth_form")?.get("error_message"))?.color)
        assertEquals(Color.parseColor("#FFC629"), styling.getButtonStyle("primary_button")?.normal?.background)
    }

    @Test
    fun theLastSheetIsUsedWhenTheServiceCannotBeReached() {
        val repository = get<StylesSourceRepository>(StylesSourceRepository::class.java)
        // This first load reaches the server, so a sheet exists before the server is stopped.
        repository.loadStyles("styles.json", null).subscribeOn(Schedulers.io()).blockingGet()
        app.server.stop()

        // With the server stopped, this call still returns a sheet, the one loaded before.
        val sheet = repository.loadStyles("styles.json", null).subscribeOn(Schedulers.io()).blockingGet()

        // The returned sheet still carries the table_list screen color from the earlier load.
        assertEquals(Color.parseColor("#0D0D0D"), sheet.screenStyles["table_list"]?.color)
    }
}
