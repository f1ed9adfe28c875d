/*
 * Loads the app config through ConfigsRepositoryImpl against the BackendStandIn server and checks
 * which config ends up in the app's AppConfig. It covers three cases: a current remote file, a
 * bundled config winning over an older remote file, and a cached config used when the remote
 * address fails. loadFrom saves the config address in shared preferences and builds a repository
 * over the remote, cache and asset sources. It then waits for the repository's first value and
 * reads StandInApp's AppConfig, which the assertions expect the repository to have updated.
 */
package com.dravetec.libraries.configs

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dravetec.libraries.base.data.model.auth.AuthConfig
import com.dravetec.libraries.base.data.source.local.assets.AssetJsonReader
import com.dravetec.libraries.base.data.source.local.storage.ObservableStorage
import com.dravetec.libraries.configs.data.repository.ConfigsRepositoryImpl
import com.dravetec.libraries.configs.data.repository.SharedPreferencesConfigSettings
import com.dravetec.libraries.configs.data.source.ConfigRemoteDataSourceImpl
import com.dravetec.libraries.configs.data.source.SharedPreferencesDataSource
import com.dravetec.libraries.configs.data.source.cache.CacheConfigDataSource
import com.dravetec.libraries.configs.data.source.cache.SwitcherConfigCache
import com.dravetec.libraries.configs.di.ConfigsDi
import com.dravetec.libraries.content_compiler.StandInApp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConfigsRepositoryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var app: StandInApp
    /**
     * Uses the SharedPreferences file named after the package; loadFrom writes the config address
     * there before each load.
     */
    private val preferences = SharedPreferencesConfigSettings(
        SharedPreferencesDataSource(context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)),
    )

    @Before
    fun setUp() {
        app = StandInApp(context)
        ConfigsDi.initialize(context)
    }

    @After
    fun tearDown() = app.close()

    /** Loads the config from the given URL into the app's AppConfig, as the start-up does. */
    private fun loadFrom(configUrl: String) = runBlocking {
        preferences.saveConfigValues(null, null, configUrl)
        val repository = ConfigsRepositoryImpl(
            ConfigRemoteDataSourceImpl(),
            CacheConfigDataSource(context, "1.0.0"),
            SwitcherConfigCache(context, "1.0.0"),
            AssetJsonReader(context),
            ObservableStorage<AuthConfig>(null),
            preferences,
        )
        // Only the first emission is awaited; the result is read from app.appConfig afterwards.
        repository.getRemoteAppConfigFlowValue().first()
        app.appConfig
    }

    @Test
    fun configAndMessagesAddressComeFromTheStandIn() {
        val config = loadFrom("${app.server.baseUrl}config/config.json")

        assertEquals(app.server.baseUrl, config.contentCompiler.baseUrl)
        // The messages address is built from the same server base URL.
        assertEquals("${app.server.baseUrl}messages/en-us.json", config.messagesConfig().url())
    }

    @Test
    fun theBundledConfigWinsOverAnOlderRemoteOne() {
        val config = loadFrom("${app.server.baseUrl}config/old-config.json")

        // The expected value is a fixed address rather than the server's, which shows that the
        // older remote config was not applied.
        assertEquals("http://127.0.0.1:8088/", config.contentCompiler.baseUrl)
    }

    @Test
    fun theCachedConfigIsUsedWhenTheServiceFails() {
        // The first load succeeds and leaves its config in the cache sources, which share the same
        // context across loads in this test.
        loadFrom("${app.server.baseUrl}config/config.json")

        val config = loadFrom("${app.server.baseUrl}missing/config.json")

        // The second address fails, so this base URL can only come from what the first load
        // cached.
        assertEquals(app.server.baseUrl, config.contentCompiler.baseUrl)
    }
}
