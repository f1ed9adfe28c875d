/*
 * Tests the downloads manager through a DownloadsStandIn built fresh for each test. The tests
 * cover a completed download leaving a file and a listed item, removal deleting both, Wi-Fi-only
 * mode cancelling without Wi-Fi, and a show queuing a bounded number of episodes. Rows are checked
 * through the DownloadDao from DownloadsModule's own Koin application, and files under the app's
 * filesDir. Removal and show queuing finish asynchronously, so those tests poll every 20 ms under
 * a withTimeout.
 */
package com.dravetec.downloads

import android.content.Context
import backend.StandInData.Item
import androidx.test.core.app.ApplicationProvider
import com.dravetec.core.downloads.event_bus.events.DownloadEvent
import com.dravetec.downloads.db.DownloadDao
import com.dravetec.downloads.di.DownloadsModule
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DownloadsImplTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Replaced in every setUp and closed in tearDown.
     */
    private lateinit var standIn: DownloadsStandIn

    @Before
    fun setUp() {
        // Each test starts the downloads part afresh, on this test's application and stand-in.
        standIn = DownloadsStandIn(context)
    }

    @After
    fun tearDown() {
        standIn.close()
    }

    private val manager get() = standIn.manager
    private val popUps get() = standIn.popUps

    /**
     * Blocks until the download reaches Completed or Failed, and fails the test on a Failed state.
     */
    private fun download(nId: String) = standIn.download(nId, "details/$nId")

    @Test
    fun aQueuedVideoDownloadsAndIsListed() {
        download("501")

        // 256 * 1024 is 262,144 bytes, the expected size of the downloaded file.
        assertEquals(256 * 1024L, File(context.filesDir, "offline/501").length())
        val item = runBlocking { manager.findById("501") }
        assertEquals("501", item?.details?.videoId)
        assertEquals("Harbor Lights: Offline", item?.details?.title)
        assertEquals(1, runBlocking { manager.getActiveCount() })
    }

    @Test
    fun removingADownloadDeletesItsFileAndRow() {
        download("501")
        val dao = DownloadsModule.instance.get().koin.get<DownloadDao>()

        manager.remove("501")

        // Polls until the row is gone; if it is still there after 10 s, withTimeout throws and the
        // test fails.
        runBlocking { withTimeout(10_000) { while (dao.getDownloadById("501") != null) delay(20) } }
        assertFalse(File(context.filesDir, "offline/501").exists())
        assertNull(runBlocking { manager.findById("501") })
    }

    @Test
    fun wifiOnlyWithoutWifiQueuesNothing() {
        // Subscribes before any action so that both events below are captured.
        val events = popUps.observe().test()
        manager.setWifiOnly(true)

        manager.queueDownload("501", "details/501")
        manager.retry("501")

        // Waits for two events, one for queueDownload and one for retry.
        events.awaitCount(2)
        assertTrue(events.values().all { it is DownloadEvent.Cancelled })
        assertEquals(0, runBlocking { manager.getActiveCount() })
    }

    @Test
    fun aTitleQueuesItselfAndItsFirst29Items() {
        // A show of 31 episodes (nIds 901 to 931): its download manifest lists them all.
        @Suppress("UNCHECKED_CAST")
        (standIn.app.server.data.items as MutableList<Item>) += listOf(Item("s9", "show", "Long Season")) +
            (1..31).map { Item("e${900 + it}", "episode", "Long Season $it", showId = "s9", season = 1, episode = it, videoUrl = "videos/e${900 + it}.mp4") }
        val dao = DownloadsModule.instance.get().koin.get<DownloadDao>()

        // Queued by "9", the numeric part of "s9"; its episodes' rows are likewise keyed by
        // number, e.g. "929".
        manager.queueDownload("9", "downloads/s9")

        // After row "929" appears, an extra 500 ms gives any further rows time to show up before
        // counting.
        runBlocking { withTimeout(10_000) { while (dao.getDownloadById("929") == null) delay(20) }; delay(500) }
        assertEquals(29, runBlocking { manager.getActiveCount() })
        assertNull(runBlocking { dao.getDownloadById("930") })
    }
}
