package com.dravetec.downloads

import android.content.Context
import android.os.Environment
import androidx.test.core.app.ApplicationProvider
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.downloads.DownloadState
import com.dravetec.core.downloads.event_bus.ShowPopUpEventBus
import com.dravetec.core.downloads.event_bus.events.DownloadEvent
import com.dravetec.core.environment.StorageInfo
import com.dravetec.data.DataProvider
import com.dravetec.domain.model.video.VideoModel
import com.dravetec.domain.repository.PlaybackRepository
import com.dravetec.downloads.db.DownloadDao
import com.dravetec.downloads.di.DownloadsModule
import com.dravetec.libraries.auth.core.data.repository.AuthRepository
import com.dravetec.libraries.configs.di.ConfigsDi
import com.dravetec.libraries.content_compiler.StandInApp
import com.dravetec.libraries.content_compiler.di.ContentCompilerDi
import com.google.gson.JsonParser
import io.reactivex.rxjava3.core.Single
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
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
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DownloadsImplTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val popUps = ShowPopUpEventBus()
    private lateinit var app: StandInApp

    /** A service the test does not exercise: every call answers null or an empty flow. */
    private inline fun <reified T> idle(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        if (method.returnType == kotlinx.coroutines.flow.Flow::class.java) emptyFlow<Any>() else null
    } as T

    @Before
    fun setUp() {
        // The downloads table keys rows by integer node id: the catalogue gets one such episode.
        val data = File(context.cacheDir, "backend-data")
        File("stubs/backend/data").copyRecursively(data, overwrite = true)
        val catalogue = JsonParser.parseString(File(data, "catalogue.json").readText()).asJsonObject
        catalogue.getAsJsonArray("items").add(JsonParser.parseString("""{"id": "501", "type": "episode", "title": "Harbor Lights: Offline", "videoUrl": "{{baseUrl}}videos/501.mp4"}"""))
        File(data, "catalogue.json").writeText(catalogue.toString())
        System.setProperty("backend.data", data.path)
        app = StandInApp(context)
        app.appConfig.brightcove = AppConfig.BrightcoveConfig(accountId = "stand-in")
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000)
        ContentCompilerDi.initKoin(context)
        loadKoinModules(DataProvider.module)
        // The playback service answers the Brightcove video of the title, its source the stand-in's file.
        val playback = object : PlaybackRepository {
            override fun getPlayback(authKey: String, videoRequest: com.dravetec.data.remote.model.video.request.VideoRequest) =
                Single.just(VideoModel(mapOf("id" to authKey, "name" to authKey, "sources" to listOf(mapOf("src" to "${app.server.baseUrl}videos/$authKey.mp4", "type" to "video/mp4"))), null, null))
        }
        loadKoinModules(module {
            single<PlaybackRepository> { playback }
            single { popUps }
            single { StorageInfo() }
            single<AnalyticsTracker> { idle() }
        })
        // Each test starts the downloads part afresh, on this test's application and stand-in.
        DownloadsSdk.initialized = false
        DownloadsSdk.init(context)
        DownloadsModule.instance.get().koin.loadModules(listOf(module { factory<AuthRepository> { idle() } }), allowOverride = true)
    }

    @After
    fun tearDown() {
        System.clearProperty("backend.data")
        app.close()
    }

    private val manager get() = DownloadsSdk.downloadManager()

    private fun download(nId: String) = runBlocking {
        val completed = async(start = CoroutineStart.UNDISPATCHED) {
            withTimeout(60_000) { manager.observeDownload(nId).first { it is DownloadState.Completed || it is DownloadState.Failed } }
        }
        manager.updateMetadata(nId, "details/$nId")
        val state = completed.await()
        assertEquals(null, (state as? DownloadState.Failed)?.exception?.toString())
    }

    @Test
    fun aQueuedVideoDownloadsAndIsListed() {
        download("501")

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

        runBlocking { withTimeout(10_000) { while (dao.getDownloadById("501") != null) delay(20) } }
        assertFalse(File(context.filesDir, "offline/501").exists())
        assertNull(runBlocking { manager.findById("501") })
    }

    @Test
    fun wifiOnlyWithoutWifiQueuesNothing() {
        val events = popUps.observe().test()
        manager.setWifiOnly(true)

        manager.updateMetadata("501", "details/501")
        manager.retry("501")

        events.awaitCount(2)
        assertTrue(events.values().all { it is DownloadEvent.Cancelled })
        assertEquals(0, runBlocking { manager.getActiveCount() })
    }
}
