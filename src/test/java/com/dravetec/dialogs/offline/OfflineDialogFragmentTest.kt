/*
 * Shows OfflineDialogFragment through DialogManager in a plain FragmentActivity, with a global
 * Koin holding the screen kit module and a fixed LocalAppConfig. Koin is stopped after each test
 * so the next test can start it again. The test taps the second button, which the params label "Go
 * to downloads". It then checks that a fragment result under "offline_dialog" carries only the
 * download_redirect key and that the dialog is gone from the fragment manager.
 */
package com.dravetec.dialogs.offline

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.dravetec.components.button.Button
import com.dravetec.components.screenKitModule
import com.dravetec.core.config.ComposeConfig
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.dialogs.DialogManager
import com.dravetec.dialogs.offline.model.OfflineDialogFragmentParams
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OfflineDialogFragmentTest {

    @Before
    fun setUp() {
        val app: Application = ApplicationProvider.getApplicationContext()
        startKoin {
            modules(screenKitModule(app), module {
                single {
                    LocalAppConfig(
                        tenant = "welvator", device = "phone", network = "amc", environment = "prod", isTablet = false,
                        appConfigUrl = "", baseUrl = "", useMockDataSource = false, buildType = "release", buildVersion = "1.0.0",
                        defaultImagePlaceholderResId = 0, defaultChannelLogoResId = 0, deviceUUID = "device-1",
                        countryCode = "US", platform = "mobile", vendor = "google", platformVersion = "35",
                        applicationId = "com.welvator.mobile", mainActivityClassName = "MainActivity",
                        composeConfig = ComposeConfig(ComposeConfig.Theme.ThemeVariantOne), buildSdkVersion = 35,
                    )
                }
            })
        }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun downloadsButtonClosesTheDialogAndHandsItsActionToTheScreen() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val actions = mutableListOf<String>()
        // The listener is tied to the activity's lifecycle and records only the result bundle's
        // keys, not their values.
        activity.supportFragmentManager.setFragmentResultListener("offline_dialog", activity) { _, bundle -> actions += bundle.keySet() }
        DialogManager.showOfflineDialog(
            activity.supportFragmentManager,
            OfflineDialogFragmentParams(title = "You are offline", positiveButton = "Retry", negativeButton = "Go to downloads"),
        )
        // Flushes the show transaction, so the dialog can be found by its tag.
        activity.supportFragmentManager.executePendingTransactions()
        // DialogManager adds the dialog under this tag, and the final check uses the same tag.
        val dialog = activity.supportFragmentManager.findFragmentByTag("AMCN_OFFLINE_DIALOG_TAG") as OfflineDialogFragment

        // The button id comes from the app's own R class, not the dialogs module's.
        dialog.requireView().findViewById<Button>(com.welvator.amcfullepisodes.R.id.second_button).performClick()
        activity.supportFragmentManager.executePendingTransactions()

        assertEquals(listOf("download_redirect"), actions)
        // Null means the tap dismissed the dialog and it was removed, not just hidden.
        assertNull(activity.supportFragmentManager.findFragmentByTag("AMCN_OFFLINE_DIALOG_TAG"))
    }
}
