/*
 * Opens the onboarding guide over a host activity after setting up the app, the screen-kit Koin
 * module, configs, the content compiler and the onboarding initializer. open() waits until the
 * fragment has a view and its view model has emitted an action. One test reads the texts and the
 * list count; the other taps the action and checks the saved completion flag and that the fragment
 * is gone. tearDown resets the onboarding and app DI singletons and closes the app, so the next
 * test starts clean.
 */
package com.dravetec.onboarding_guide

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import com.dravetec.base.utils.FocusStayDelayTracker
import com.dravetec.components.action.OnboardingAction
import com.dravetec.components.list_of_lists.mobile.ListOfLists
import com.dravetec.core.CoreProvider
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.analytics.ChainedAnalytics
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.core.styling.StyleProviderApi
import com.dravetec.core.styling.StylingManager
import com.dravetec.di.AppDiModule
import com.dravetec.libraries.configs.di.ConfigsDi
import com.dravetec.libraries.content_compiler.StandInApp
import com.dravetec.libraries.content_compiler.di.ContentCompilerDi
import com.dravetec.microapp.AppIds
import com.dravetec.onboarding_guide.di.OnboardingDependencies
import kotlinx.coroutines.runBlocking
import io.reactivex.rxjava3.core.Completable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import com.dravetec.components.screenKitModule
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OnboardingGuideFragmentTest {

    /**
     * Hosts the guide with a Material theme. setTheme has to run before super.onCreate to apply to
     * the views inflated afterwards.
     */
    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    private lateinit var app: StandInApp
    /**
     * Read when the test instance is built, before setUp runs. tearDown writes it back, undoing
     * any change the set-up made to this shared singleton.
     */
    private val componentKit = AppDiModule.INSTANCE.app

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        app = StandInApp(context)
        loadKoinModules(screenKitModule(context))
        ConfigsDi.initialize(context)
        ContentCompilerDi.initKoin(context)
        // Runs after the Koin modules and config are in place. CoreProvider.get() is read at this
        // point.
        OnboardingGuideInitializer.initialize(CoreProvider.get())
    }

    @After
    fun tearDown() {
        // Clears the onboarding dependencies so the next test's initializer sets them again.
        OnboardingDependencies.INSTANCE.app = null
        AppDiModule.INSTANCE.app = componentKit
        app.close()
    }

    @Test
    fun loadsItsPageAndShowsItsLists() {
        val guide = open()

        val texts = texts(guide.requireView())
        // containsAll ignores order and extra texts. On failure the message shows every text
        // found.
        assertTrue(texts.toString(), texts.containsAll(listOf("Start with a show", "Got it")))
        // The page's list of lists has two rows.
        assertEquals(2, guide.requireView().findViewById<ListOfLists>(AppIds.LIST_OF_LISTS).adapter!!.itemCount)
    }

    @Test
    fun gotItMarksOnboardingCompleteAndCloses() {
        val guide = open()

        // Taps the onboarding action's button. idle() then runs the work the tap posted.
        guide.requireView().findViewById<OnboardingAction>(AppIds.ACTION).getActionButton()!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Reads the flag with default false, so true means the tap stored it.
        assertEquals(true, runBlocking { ConfigsDi.configDataStore().getValue("onboarding_completed", false) })
        // isAdded false means the fragment has been removed from the activity.
        assertFalse(guide.isAdded)
    }

    private fun open(): OnboardingGuideFragment {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val guide = OnboardingGuideFragment().apply {
            arguments = bundleOf("screen_navigation_key" to RouteModel(path = "onboarding-guide"))
        }
        // commit is asynchronous, so the fragment is not attached until the looper runs. The loop
        // below handles that.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, guide).addToBackStack(null).commit()
        val deadline = System.currentTimeMillis() + 10_000
        // Stops when the view exists and the view model's action has a value, or after 10 s. On
        // timeout it returns anyway and the caller's assertions fail.
        while ((guide.view == null || guide.viewModel.action.value == null) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // One more pass runs the work posted when the action arrived, such as binding it to the
        // views.
        shadowOf(Looper.getMainLooper()).idle()
        return guide
    }

    /**
     * Collects every TextView's text depth-first, a parent before its children, including views
     * that are not visible.
     */
    private fun texts(view: View): List<String> =
        (if (view is TextView) listOf(view.text.toString()) else emptyList()) +
            if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()
}
