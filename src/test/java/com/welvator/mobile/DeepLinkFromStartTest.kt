package com.welvator.mobile

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import androidx.test.platform.app.InstrumentationRegistry
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.microapp.R
import com.dravetec.microapp.explore.ExploreFragment
import com.dravetec.microapp.navigation.NavigationHostFragment
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * From the program's start: a deep link (the manifest's VIEW intent) opens its title's page, at start and when the
 * running app gets one, also after the device has turned.
 */
class DeepLinkFromStartTest : ProgramStart() {

    private fun link(id: String) = Intent(Intent.ACTION_VIEW, Uri.parse("welvator://app/details/$id"))

    private fun pageOpen(id: String): Boolean {
        val page = (screen() as? NavigationHostFragment)?.childFragmentManager?.findFragmentById(R.id.navigation_host_container)
        return page is ExploreFragment && (page.requireArguments().getSerializable("screen_navigation_key") as RouteModel).path == "details/$id"
    }

    @Test
    fun aLinkOpensItsPage() {
        startProgram(link("s200"))
        assertTrue(waitFor { pageOpen("s200") })
        // The first tab does not replace it.
        waitFor(3) { false }
        assertTrue(pageOpen("s200"))

        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, link("s300"))
        assertTrue(waitFor { pageOpen("s300") })

        controller.configurationChange(Configuration(activity.resources.configuration).apply {
            orientation = Configuration.ORIENTATION_LANDSCAPE
            screenWidthDp = screenHeightDp.also { screenHeightDp = screenWidthDp }
        })
        activity = controller.get()
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, link("s200"))
        assertTrue(waitFor { pageOpen("s200") })
    }
}
