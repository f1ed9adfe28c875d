/*
 * Checks, under Robolectric, that DownloadsCollectionFragment lists a title recorded in the
 * downloads database. setUp builds a DownloadsStandIn and passes its manager and app config to
 * DownloadsCollectionSetup's Koin. It then loads a DomainUseCase built from
 * DownloadsStandIn.signedIn(). The test records a download, hosts the fragment in a bare
 * FragmentActivity and polls the main looper until the list fills. tearDown closes the
 * DownloadsStandIn after each test.
 */
package com.dravetec.microapp.downloadscollection.collection

import android.content.Context
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.dravetec.components.card.model.MobileCardModel
import com.dravetec.components.list.ListComponent
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.core.styling.StylingManager
import com.dravetec.domain.usecase.DomainUseCase
import com.dravetec.downloads.DownloadsStandIn
import com.dravetec.microapp.downloadscollection.DownloadsCollectionSetup
import com.dravetec.microapp.downloadscollection.di.DownloadsCollectionKoinContext
import com.welvator.amcfullepisodes.R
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
class DownloadsCollectionFragmentTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var standIn: DownloadsStandIn

    @Before
    fun setUp() {
        standIn = DownloadsStandIn(context)
        DownloadsCollectionSetup.setUpKoin(StylingManager(context, standIn.app.appConfig), standIn.manager, context)
        // allowOverride = true lets this single replace a DomainUseCase definition already in the
        // context instead of making Koin reject the duplicate.
        DownloadsCollectionKoinContext.get().koin.loadModules(listOf(module { single { DomainUseCase(DownloadsStandIn.signedIn()) } }), allowOverride = true)
    }

    @After
    fun tearDown() = standIn.close()

    @Test
    fun aDownloadedTitleIsListedFromTheDownloadsDatabase() {
        standIn.download("501", "downloads/501")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The theme is set before the fragment is added, so its views inflate under an AppCompat
        // theme.
        activity.setTheme(R.style.Theme_AppCompat)
        val fragment = DownloadsCollectionFragment().apply {
            arguments = bundleOf("screen_navigation_key" to RouteModel(path = "type/downloads/id/"), "adjust_offline_ui" to "adjust_offline_ui")
        }
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()

        val list = fragment.requireView().findViewById<ListComponent>(R.id.itemList).getRecyclerView()
        // Up to 300 rounds: each drains the main looper and, while the adapter is still empty,
        // sleeps 20 ms for background work, so the wait caps near 6 s. Once the list fills, the
        // remaining rounds only idle, without sleeping.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if ((list.adapter?.itemCount ?: 0) == 0) Thread.sleep(20)
        }

        // single() throws unless exactly one card model is present, so a title listed twice also
        // fails here.
        val card = fragment.viewModel.collectionData.value?.listModel?.cardModels?.single() as MobileCardModel
        assertEquals("Harbor Lights: Offline", card.cardTitle1?.text)
        assertEquals(1, list.adapter?.itemCount)
    }
}
