/*
 * Checks AppRouter's rules through its ScreenRouter interface. It covers which fragment and
 * arguments getFragmentForType builds for a type, route and extras, and how a listener that
 * handles an action means no screen is built. It also covers how full-screen opens and
 * ClearAndReplace shape the back stack of a real FragmentActivity's fragment manager. The router
 * is built with memberHomeEnabled false, and the test methods of an instance share it.
 */
package com.welvator.mobile

import android.app.Application
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dravetec.core.base_domain.model.Extras
import com.dravetec.core.routing.NavigationAction
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.microapp.network_detail.NetworkDetailFragment
import com.welvator.amcfullepisodes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The router's rules, called in the form openScreen calls them (ScreenRouter's parameter names). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppRouterTest {
    private val router = AppRouter(memberHomeEnabled = false)
    private val screens: ScreenRouter = router

    /**
     * Reads the RouteModel the router stores under screen_navigation_key; a fragment without
     * arguments makes requireArguments throw IllegalStateException.
     */
    private fun Fragment.route() = requireArguments().getSerializable("screen_navigation_key") as RouteModel

    @Test
    fun aHandledActionOpensNoScreenAndItsExtrasReachTheNextExploreScreenOnce() {
        // The listener claims only the explore action, so the first call below returns no
        // fragment, while the calls with no action build one.
        router.addListener(object : ScreenRouter.RouterListener {
            override fun handleAction(action: String, screenName: String?, extras: Extras?) = action == "explore"
        })
        assertNull(screens.getFragmentForType("explore", "search", action = "explore", extras = Extras(primaryTabIndex = 2)))
        // The handled call's extras are kept for the next explore screen, which gets
        // primary_tab_index 2; the screen after that has no such key, so the extras are delivered
        // once.
        assertEquals(2, screens.getFragmentForType("explore", "explore")!!.requireArguments().getInt("primary_tab_index"))
        assertFalse(screens.getFragmentForType("explore", "explore")!!.requireArguments().containsKey("primary_tab_index"))
    }

    @Test
    fun openScreensArgumentsReachTheScreen() {
        // The screen design type is the route's base: a network's page opens the network detail screen.
        val network = screens.getFragmentForType("table-list", "networks/n1", screenDesignType = "network-details")!!
        assertTrue(network is NetworkDetailFragment)
        assertEquals(RouteModel("network-details", "networks/n1", null, false), network.route())
        assertTrue(screens.getFragmentForType("explore", "details/s1", modal = true)!!.route().isModal!!)
        // offline-mode comes out modal even when modal = false is passed.
        assertTrue(screens.getFragmentForType("offline-mode", "offline", modal = false)!!.route().isModal!!)
        // The resume_paused action becomes a boolean argument, and the Int playback position
        // 12_000 becomes a Long argument.
        val player = screens.getFragmentForType("video-player", "video-player/e1", action = "resume_paused", extras = Extras(playbackPosition = 12_000))!!
        assertTrue(player.requireArguments().getBoolean("resume_paused"))
        assertEquals(12_000L, player.requireArguments().getLong("playback_position"))
    }

    @Test
    fun aFullScreenOpenGoesToTheFullScreenContainerAndClearAndReplaceLeavesOnlyTheNewScreen() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The activity's content is a bare FrameLayout with the global_container ID, which the
        // full-screen container is registered against before any full-screen open.
        activity.setContentView(FrameLayout(activity).apply { id = R.id.global_container })
        val fm = activity.supportFragmentManager
        router.initFullScreenContainer(fm, R.id.global_container)
        // Full screen ignores the manager and container given; unknown routes give plain error screens.
        screens.openScreen("first", "a", NavigationAction.Push, fragmentManager = null, containerId = null, fullscreen = true)
        router.openFullScreen("second", "b")
        fm.executePendingTransactions()
        // Each of the two opens added one back-stack entry.
        assertEquals(2, fm.backStackEntryCount)

        // ClearAndReplace with addToBackStack false removes both earlier screens and their
        // entries.
        router.openFullScreen("third", "c", NavigationAction.ClearAndReplace, addToBackStack = false)
        fm.executePendingTransactions()
        // The back stack is empty: back on this last screen goes to the system.
        assertTrue(router.isBackStackEmpty(fm))
        // Each full-screen fragment is tagged with its screen name.
        assertEquals(listOf("third"), fm.fragments.map { it.tag })
    }
}
