package com.dravetec.microapp.env_switcher.lib

import android.app.Application
import android.content.Context
import android.os.Looper
import android.widget.RadioButton
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.base_domain.model.config.DebugConfig
import com.dravetec.core.base_domain.model.config.switcher.Environment
import com.dravetec.core.config.ComposeConfig
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.networking.NetworkClient
import com.dravetec.libraries.configs.data.repository.ConfigDataStoreImpl
import com.dravetec.libraries.configs.data.repository.SharedPreferencesConfigSettings
import com.dravetec.libraries.configs.data.repository.SwitcherConfigRepository
import com.dravetec.libraries.configs.data.source.SharedPreferencesDataSource
import com.dravetec.microapp.env_switcher.lib.di.EnvironmentSwitcher
import kotlinx.coroutines.flow.Flow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.dravetec.core.config.AppConfig as CoreConfig

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EnvSwitcherFragmentTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val preferences = SharedPreferencesConfigSettings(
        SharedPreferencesDataSource(context.getSharedPreferences("env_switcher_test", Context.MODE_PRIVATE)),
    )
    private val environments = listOf(
        Environment(name = "Production", configUrl = "http://localhost/prod.json", alias = "prod", default = true),
        Environment(name = "QA", configUrl = "http://localhost/qa.json", alias = "qa", default = false),
    )

    private val repository = object : SwitcherConfigRepository {
        var requested: Pair<String, String>? = null

        override suspend fun fetchSwitcherConfigs(configUrl: String, apiKey: String): Result<List<Environment>> {
            requested = configUrl to apiKey
            return Result.success(environments)
        }

        override fun getCoreConfig(): CoreConfig = error("not used")
        override suspend fun loadSwitcherConfig(environment: String?, name: String): Result<List<Environment>> = error("not used")
        override fun getDebugConfigFlowValue(): Flow<DebugConfig> = error("not used")
        override fun getRemoteAppConfigFlowValue(): Flow<AppConfig> = error("not used")
    }

    @Before
    fun setUp() {
        startKoin { androidContext(context) }
        val localAppConfig = LocalAppConfig(
            tenant = "welvator", device = "phone", network = "amc", environment = "prod", isTablet = false,
            appConfigUrl = "http://localhost/config.json", useMockDataSource = false, buildType = "release",
            buildVersion = "1.0.0", defaultImagePlaceholderResId = 0, defaultChannelLogoResId = 0, deviceUUID = "device-1",
            countryCode = "US", platform = "mobile", vendor = "google", platformVersion = "35",
            applicationId = "com.welvator.mobile", mainActivityClassName = "com.welvator.mobile.MainActivity",
            composeConfig = ComposeConfig(ComposeConfig.Theme.ThemeVariantOne), buildSdkVersion = 35,
        )
        val appConfig = AppConfig().apply { environmentSwitcher = AppConfig.EnvironmentSwitcherConfig("http://localhost/switcher.json") }
        EnvironmentSwitcher.initialize(
            context, localAppConfig, appConfig, NetworkClient(), ConfigDataStoreImpl(context), preferences, repository,
        )
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun thePickedEnvironmentAndSwitchesAreStoredForTheNextStart() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(com.welvator.amcfullepisodes.R.style.Theme_AppCompat)
        val fragment = EnvSwitcherFragment()
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        val binding = com.dravetec.microapp.env_switcher.lib.databinding.EnvSwitcherBinding.bind(fragment.requireView())

        // The environments load on the IO dispatcher; wait until they are shown.
        var tries = 0
        while (binding.environmentGroup.childCount < 2 && tries++ < 1000) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("http://localhost/switcher.json" to "amc", repository.requested)
        assertTrue((binding.environmentGroup.getChildAt(0) as RadioButton).isChecked)

        (binding.environmentGroup.getChildAt(1) as RadioButton).isChecked = true
        binding.stagingCheckBox.isChecked = true
        binding.applyButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("http://localhost/qa.json", preferences.configVersion)
        assertEquals("qa", preferences.configEnvironment)
        assertTrue(preferences.isDebugEnabled)
    }
}
