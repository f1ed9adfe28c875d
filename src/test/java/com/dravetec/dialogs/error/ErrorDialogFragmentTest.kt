/*
 * Shows ErrorDialogFragment with two buttons inside a Robolectric host activity that implements
 * its dismiss listener. A global Koin is started before each test, holding the screen kit module,
 * a default AppConfig, resources whose getString returns an empty string, and a fixed
 * LocalAppConfig. Koin is stopped after each test so the next startKoin does not fail for an
 * already started Koin. The test taps the second button and checks that the dialog reports its
 * request code as not accepted.
 */
package com.dravetec.dialogs.error

import android.app.Application
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.dravetec.components.screenKitModule
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.config.ComposeConfig
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.message.AmcnResources
import com.dravetec.dialogs.databinding.DialogErrorBinding
import org.junit.After
import org.junit.Assert.assertEquals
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
class ErrorDialogFragmentTest {

    /**
     * A public nested activity, so Robolectric can build it. It records every dismissal as a
     * (requestCode, accepted) pair in call order.
     */
    class HostActivity : FragmentActivity(), ErrorDialogFragment.ErrorDismissListener {
        val results = mutableListOf<Pair<Int, Boolean>>()

        override fun onErrorDismissed(requestCode: Int, resultAccepted: Boolean) {
            results += requestCode to resultAccepted
        }
    }

    @Before
    fun setUp() {
        val app: Application = ApplicationProvider.getApplicationContext()
        startKoin {
            modules(screenKitModule(app), module {
                single { AppConfig() }
                // Every string the dialog asks for resolves to an empty string.
                single<AmcnResources> { object : AmcnResources { override fun getString(resId: Int, vararg formatArgs: Any?) = "" } }
                single {
                    // Fixed values for every field the screen kit may read, with empty config and
                    // base addresses.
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
    fun secondButtonClosesTheDialogAndReportsNotAccepted() {
        // setup drives the activity to its resumed state, so a dialog can be shown in it.
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // isTargetActivity sends the result to the activity's listener, and showTwoButton makes
        // the second button visible.
        val dialog = ErrorDialogFragment.newInstance(
            ErrorDialogFragment.Params(
                resLogo = android.R.drawable.ic_dialog_alert, message = "Something went wrong", buttonLabel = "Retry",
                hasCloseButton = true, isTargetActivity = true, requestCode = 7, title = "Error", secondButtonLabel = "Cancel",
                showTwoButton = true,
            )
        )
        // showNow commits at once, so the dialog's view exists on the next line.
        dialog.showNow(activity.supportFragmentManager, "error")
        val binding = DialogErrorBinding.bind(dialog.requireView())
        assertEquals("Error", binding.title.text.toString())
        assertEquals(View.VISIBLE, binding.secondButton.visibility)

        binding.secondButton.performClick()
        // Runs the pending dismissal, so the listener call is recorded before the check.
        activity.supportFragmentManager.executePendingTransactions()

        // Exactly one callback arrives, with request code 7 and accepted false.
        assertEquals(listOf(7 to false), activity.results)
    }
}
