/*
 * Starts the BackendStandIn server and puts the app-wide objects the data libraries read into a
 * fresh Koin, all pointing at the server's address. It then sets up CoreProvider and the auth
 * libraries on top. Tests create one in setUp and call close in tearDown, which stops the server
 * and Koin.
 */
package com.dravetec.libraries.content_compiler

import android.content.Context
import backend.BackendStandIn
import com.dravetec.core.CoreProvider
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.config.ComposeConfig
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.message.AmcnResourcesImpl
import com.dravetec.core.networking.NetworkClient
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.libraries.auth.AuthStandIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

/** The app-wide pieces the data libraries take from CoreProvider and the auth libraries, with the backend stand-in running. */
class StandInApp(context: Context) {
    /**
     * The server starts as the object is built, so its baseUrl is ready for the fields below.
     */
    val server = BackendStandIn().start()

    val appConfig = AppConfig().apply {
        contentCompiler = AppConfig.Endpoints(baseUrl = server.baseUrl)
        endpoints = AppConfig.Endpoints(baseUrl = server.baseUrl, watchListUrl = "${server.baseUrl}api/v1/watchlist")
        urls = AppConfig.Urls(geolocation = server.baseUrl.trimEnd('/'))
    }

    /**
     * createWebSite points at the server's Galaxy subscribe page, the page GalaxySignInTest opens.
     */
    val localAppConfig = LocalAppConfig(
        tenant = "welvator", device = "phone", network = "amc", environment = "prod", isTablet = false,
        appConfigUrl = "${server.baseUrl}config/config.json", baseUrl = server.baseUrl, useMockDataSource = false, buildType = "release",
        buildVersion = "1.0.0", defaultImagePlaceholderResId = 0, defaultChannelLogoResId = 0, deviceUUID = "device-1",
        countryCode = "US", platform = "mobile", vendor = "google", platformVersion = "35",
        applicationId = "com.welvator.mobile", mainActivityClassName = "com.welvator.mobile.MainActivity",
        composeConfig = ComposeConfig(ComposeConfig.Theme.ThemeVariantOne), buildSdkVersion = 35,
        createWebSite = "${server.baseUrl}galaxy/subscribe",
    )

    init {
        // Stops any Koin left running first, since startKoin fails when one has already been
        // started.
        stopKoin()
        startKoin {
            androidContext(context)
            modules(
                module {
                    single { appConfig }
                    single { localAppConfig }
                    single<AmcnResources> { AmcnResourcesImpl(context) }
                    single { NetworkClient() }
                },
            )
        }
        // ScreenRouter is given as an empty object, and background work runs on an IO scope whose
        // SupervisorJob keeps one failed child from cancelling the others.
        CoreProvider.init(object : ScreenRouter() {}, CoroutineScope(SupervisorJob() + Dispatchers.IO))
        // Content pages go out with the user's token: the auth libraries as the app sets them up.
        AuthStandIn.start(context, server)
    }

    fun close() {
        server.stop()
        stopKoin()
    }
}
