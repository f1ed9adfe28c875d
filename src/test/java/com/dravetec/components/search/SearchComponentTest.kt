/*
 * Binds a search component in a started activity, with a Koin that holds a style provider finding
 * nothing, a styling manager and resources returning empty strings. It types three characters,
 * advances the main looper's clock in steps to check the text listener fires once after typing
 * pauses, with the whole text, then clears the box. Koin is started for each test and stopped
 * after it.
 */
package com.dravetec.components.search

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dravetec.components.search.model.SearchModel
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.styling.StyleProviderApi
import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.BackgroundStyle
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.StyleEntity
import com.dravetec.core.styling.model.entity.TextStyle
import io.reactivex.rxjava3.core.Completable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchComponentTest {

    private val context: Application = ApplicationProvider.getApplicationContext()

    /**
     * Loading completes at once and every lookup returns null, so no style is found for any name.
     */
    private val noStyles = object : StyleProviderApi {
        override fun loadStyles(region: String?, configUrl: String?): Completable = Completable.complete()
        override fun findStyleEntity(style: String?): StyleEntity? = null
        override fun findBackgroundStyle(style: String?): BackgroundStyle? = null
        override fun findButtonStyle(style: String): ButtonStyle? = null
        override fun findTextStyle(style: String?): TextStyle? = null
        override fun getComponentStyles(component: String): Map<String, String>? = null
    }

    @Before
    fun startKoin() {
        startKoin {
            modules(module {
                single<StyleProviderApi> { noStyles }
                single { StylingManager(context, AppConfig()) }
                // Every resource string reads as empty.
                single<AmcnResources> { object : AmcnResources { override fun getString(resId: Int, vararg formatArgs: Any?) = "" } }
            })
        }
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun typingIsReportedOnceItPausesAndClearingEmptiesTheBox() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Built in code with no attribute set.
        val search = SearchComponent(activity, null)
        activity.setContentView(search)
        val typed = mutableListOf<String>()
        val clearShown = mutableListOf<Boolean>()
        // The two lists record every text report and every clear-icon visibility report.
        search.bind(
            tag = "search",
            searchModel = SearchModel(
                iconSearch = android.R.drawable.ic_menu_search,
                iconSearchActive = null,
                iconClear = "password_toggle",
                hint = null,
                isSuggestedTitlesOnSearchEnabled = false,
                speechText = null,
            ),
            onTextChangeListener = { typed += it.toString() },
            showClearIconListener = { clearShown += it },
            suppressClearIcon = false,
        )

        // Three edits with no looper time between them: setText then two appends.
        search.setText("m")
        search.append("a")
        search.append("d")
        // After 200 ms nothing is reported yet, so the quiet period after the last edit is longer
        // than 200 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(emptyList<String>(), typed)
        // At 500 ms in total the report has come, so the quiet period is over 200 ms and at most
        // 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // One report of the whole text "mad", rather than "m", "ma" and "mad", shows the earlier
        // edits were not reported.
        assertEquals(listOf("mad"), typed)

        search.clearText()
        // Allows the same 500 ms that sufficed for typing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals("", search.text.toString())
        // last() throws if the clear-icon listener was never called; the final report must hide
        // the icon.
        assertEquals(false, clearShown.last())
    }
}
