/*
 * Checks DownloadExpiry.isUnavailable against a download window and a playback window set on one
 * AppConfig. The companion creates that config once and installs it as a single in
 * DownloadsModule's Koin application. windows() then changes that same object before each check.
 * Download and play times are built as offsets from `now`.
 */
package com.dravetec.downloads.utils

import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.base_domain.model.config.DownloadWindowConfig
import com.dravetec.downloads.db.entities.DownloadAssetEntity
import com.dravetec.downloads.di.DownloadsModule
import java.util.concurrent.TimeUnit.DAYS
import java.util.concurrent.TimeUnit.HOURS
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.dsl.koinApplication
import org.koin.dsl.module

/** What counts as expired: a download is unavailable once its download window from the download, or its playback window from the first play, has passed. */
class DownloadExpiryTest {
    /**
     * Offsets of a day or an hour either side of each window leave room for the time the test
     * itself takes.
     */
    private val now = System.currentTimeMillis()

    /**
     * Only the download and play times vary; a null playedAt stands for a download never played.
     */
    private fun download(downloadedAt: Long, playedAt: Long? = null) =
        DownloadAssetEntity(1, "m1", downloadedAt, playedAt, null, 0, null, null, null, null, null, null, false)

    private fun windows(download: Long?, playback: Long?) {
        config.downloadWindowConfig = DownloadWindowConfig(DownloadWindowConfig.ExpiryWindow(downloadWindow = download, playbackWindow = playback))
    }

    @Test
    fun theDownloadWindowRunsFromTheDownload() {
        windows(download = DAYS.toMillis(30), playback = null)

        // 29 days is inside the 30-day window and 31 days is past it.
        assertFalse(DownloadExpiry.isUnavailable(download(now - DAYS.toMillis(29))))
        assertTrue(DownloadExpiry.isUnavailable(download(now - DAYS.toMillis(31))))
    }

    @Test
    fun thePlaybackWindowRunsFromTheFirstPlayOnly() {
        windows(download = null, playback = HOURS.toMillis(48))

        val downloadedAt = now - DAYS.toMillis(3)
        // Three days old with no download window and no play, so it stays available.
        assertFalse(DownloadExpiry.isUnavailable(download(downloadedAt)))
        // 47 and 49 hours since the first play fall either side of the 48-hour window.
        assertFalse(DownloadExpiry.isUnavailable(download(downloadedAt, playedAt = now - HOURS.toMillis(47))))
        assertTrue(DownloadExpiry.isUnavailable(download(downloadedAt, playedAt = now - HOURS.toMillis(49))))
    }

    companion object {
        /**
         * Runs when the class loads, so the config is in Koin before the first test.
         */
        private val config = AppConfig().also { config ->
            DownloadsModule.instance.setApp(koinApplication { modules(module { single { config } }) })
        }
    }
}
