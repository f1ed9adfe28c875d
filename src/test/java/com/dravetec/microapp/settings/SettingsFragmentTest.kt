/*
 * Shows SettingsFragment alone in a Robolectric FragmentActivity. CoreProvider gets a router that
 * records each screen it is asked to create. SettingsInitializer is set up with styling from the
 * DownloadsStandIn app config, notifications reported as enabled and its download manager, and the
 * settings Koin is given a DomainUseCase for a signed-in user. The test expects seven rows, and
 * clicking the first must ask the router only for downloads_settings.
 */
package com.dravetec.microapp.settings

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dravetec.components.list.ListComponent
import com.dravetec.core.CoreProvider
import com.dravetec.core.notifications.NotificationsManager
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.core.styling.StylingManager
import com.dravetec.domain.usecase.DomainUseCase
import com.dravetec.downloads.DownloadsStandIn
import com.dravetec.microapp.settings.di.SettingsDi
import com.welvator.amcfullepisodes.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SettingsFragmentTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var standIn: DownloadsStandIn
    /**
     * Holds each screenName and contentUrl pair passed to the router, in call order; being
     * compared to a one-item list, any extra navigation fails the test.
     */
    private val opened = mutableListOf<Pair<String, String?>>()

    @Before
    fun setUp() {
        standIn = DownloadsStandIn(context)
        // The screens a settings card opens are recorded; each gets an empty fragment.
        CoreProvider.init(object : ScreenRouter() {
            override fun createFragment(screenName: String, contentUrl: String?): Fragment {
                opened += screenName to contentUrl
                return Fragment()
            }
        }, CoroutineScope(Dispatchers.IO))
        // initialized lives on the SettingsInitializer object rather than on this test instance,
        // so it is set back to false before every initialize call.
        SettingsInitializer.initialized = false
        SettingsInitializer.initialize(
            context, StylingManager(context, standIn.app.appConfig),
            object : NotificationsManager { override fun isEnabled() = true }, standIn.manager, isEnabled = true,
        )
        // allowOverride = true lets this factory replace a DomainUseCase definition already in the
        // settings Koin instead of failing on the duplicate.
        SettingsDi.get().koin.loadModules(listOf(module { factory { DomainUseCase(DownloadsStandIn.signedIn()) } }), allowOverride = true)
    }

    @After
    fun tearDown() = standIn.close()

    /**
     * Hosts fragment in a new activity under the given route path and runs the main looper 300
     * times. It sleeps 20 ms only in rounds where the adapter is still empty, so at most about 6 s
     * are spent sleeping. The list is looked up as list_component, else as sectionList. Measuring
     * and laying it out at 1080 by 1920 px creates the view holders that item() reads.
     */
    private fun show(fragment: Fragment, path: String): RecyclerView {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_AppCompat)
        fragment.arguments = bundleOf("screen_navigation_key" to RouteModel(path = path))
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<ListComponent>(R.id.list_component)
            ?: fragment.requireView().findViewById(R.id.sectionList)
        val recycler = list.getRecyclerView()
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if ((recycler.adapter?.itemCount ?: 0) == 0) Thread.sleep(20)
        }
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 1920)
        return recycler
    }

    /**
     * Throws when the row at position has no view holder, that is, when it was not laid out within
     * the 1920 px height.
     */
    private fun RecyclerView.item(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun theSettingsListShowsItsItemsAndOpensDownloadsSettings() {
        val list = show(SettingsFragment(), "type/settings-v3")

        assertEquals(7, list.adapter!!.itemCount)
        list.item(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("downloads_settings" to "downloads_settings"), opened)
    }
}
