package com.dravetec.downloads

import android.content.Context
import android.os.Environment
import com.dravetec.AmcnSdk
import com.dravetec.base.utils.FocusStayDelayTracker
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.auth.model.SubscriptionTierAccess
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.downloads.DownloadState
import com.dravetec.core.downloads.event_bus.ShowPopUpEventBus
import com.dravetec.core.environment.StorageInfo
import com.dravetec.core.routing.event_bus.RoutingEventBus
import com.dravetec.core.styling.StylingManager
import com.dravetec.data.DataProvider
import com.dravetec.domain.model.video.VideoModel
import com.dravetec.domain.repository.PlaybackRepository
import com.dravetec.downloads.di.DownloadsModule
import com.dravetec.libraries.auth.core.data.repository.AuthRepository
import com.dravetec.libraries.content_compiler.StandInApp
import com.dravetec.libraries.content_compiler.di.ContentCompilerDi
import com.google.gson.JsonParser
import io.reactivex.rxjava3.core.Single
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.shadows.ShadowStatFs

/**
 * The downloads part started on the backend stand-in, as the app starts it: content compiler, data layer,
 * the playback service answering the stand-in's video file, and DownloadsSdk. The catalogue gets one episode
 * keyed by an integer node id, as the downloads table keys its rows.
 */
class DownloadsStandIn(private val context: Context) {
    val popUps = ShowPopUpEventBus()
    val app: StandInApp

    init {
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
        val playback = object : PlaybackRepository {
            override fun getPlayback(authKey: String, videoRequest: com.dravetec.data.remote.model.video.request.VideoRequest) =
                Single.just(VideoModel(mapOf("id" to authKey, "name" to authKey, "sources" to listOf(mapOf("src" to "${app.server.baseUrl}videos/$authKey.mp4", "type" to "video/mp4"))), null, null))
        }
        loadKoinModules(module {
            single<PlaybackRepository> { playback }
            single { popUps }
            single { StorageInfo() }
            single { RoutingEventBus() }
            single { StylingManager(context, app.appConfig) }
            factory { FocusStayDelayTracker() }
            single<AnalyticsTracker> { idle() }
        })
        AmcnSdk.initialize(StylingManager(context, app.appConfig))
        DownloadsSdk.initialized = false
        DownloadsSdk.init(context)
        DownloadsModule.instance.get().koin.loadModules(listOf(module { factory<AuthRepository> { idle() } }), allowOverride = true)
    }

    val manager get() = DownloadsSdk.downloadManager()

    /**
     * Queues [nId] with [endpoint] and waits until its file is in. It waits on the status of all downloads, which
     * keeps the last two changes: the start's Progress(0) may come after a short download's Completed, and would
     * replace it on the item's own flow, which keeps one.
     */
    fun download(nId: String, endpoint: String) = runBlocking {
        val completed = async(start = CoroutineStart.UNDISPATCHED) {
            withTimeout(60_000) { manager.observeDownloads { it is DownloadState.Completed || it is DownloadState.Failed }.first() }
        }
        manager.queueDownload(nId, endpoint)
        val state = completed.await().downloadStatus
        assertEquals(null, (state as? DownloadState.Failed)?.exception?.toString())
    }

    fun close() {
        System.clearProperty("backend.data")
        app.close()
    }

    companion object {
        /** A service the test does not exercise: every call answers null or an empty flow. */
        inline fun <reified T> idle(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            if (method.returnType == kotlinx.coroutines.flow.Flow::class.java) emptyFlow<Any>() else null
        } as T

        /** An account whose plan includes downloads. */
        fun signedIn(): AuthRepository = Proxy.newProxyInstance(AuthRepository::class.java.classLoader, arrayOf(AuthRepository::class.java)) { _, method, _ ->
            when {
                method.name == "observeAuthEvents" -> flowOf(object : SubscriptionTierAccess {
                    override fun isWelvaTor() = true
                    override fun isAdTier() = false
                    override fun getCanDownload() = true
                })
                method.returnType == kotlinx.coroutines.flow.Flow::class.java -> emptyFlow<Any>()
                else -> null
            }
        } as AuthRepository
    }
}
