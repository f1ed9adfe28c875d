/*
 * Checks, under Robolectric, that OfflineFragment opened with nothing downloaded shows its offline
 * dialog with the expected title and message. setUp wires DownloadsCollectionSetup's Koin from a
 * fresh DownloadsStandIn and records no download. The test hosts the fragment on the offline-mode
 * route and polls the main looper until the dialog turns up under its tag. tearDown closes the
 * DownloadsStandIn after each test.
 */
package com.dravetec.microapp.downloadscollection.offline

import android.content.Context
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.dravetec.components.text.Text
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.core.styling.StylingManager
import com.dravetec.dialogs.offline.OfflineDialogFragment
import com.dravetec.downloads.DownloadsStandIn
import com.dravetec.microapp.downloadscollection.DownloadsCollectionSetup
import com.welvator.amcfullepisodes.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OfflineFragmentTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var standIn: DownloadsStandIn

    @Before
    fun setUp() {
        standIn = DownloadsStandIn(context)
        DownloadsCollectionSetup.setUpKoin(StylingManager(context, standIn.app.appConfig), standIn.manager, context)
    }

    @After
    fun tearDown() = standIn.close()

    @Test
    fun withoutDownloadsTheOfflineDialogOnlyOffersToTryAgain() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_AppCompat)
        val fragment = OfflineFragment().apply { arguments = bundleOf("screen_navigation_key" to RouteModel(path = "offline-mode")) }
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()

        var dialog: OfflineDialogFragment? = null
        // 200 rounds, each sleeping 20 ms only while the dialog is missing, bound the wait near 4
        // s. Once found, the elvis keeps the dialog, so later rounds just idle the looper.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            dialog = dialog ?: fragment.childFragmentManager.findFragmentByTag("AMCN_OFFLINE_DIALOG_TAG") as? OfflineDialogFragment
            if (dialog == null) Thread.sleep(20)
        }

        // If the dialog never appeared, !! throws here and fails the test.
        val view = dialog!!.requireView()
        assertEquals("You are offline", view.findViewById<Text>(R.id.title).text.toString())
        assertEquals("Check your connection and try again.", view.findViewById<Text>(R.id.message).text.toString())
    }
}
