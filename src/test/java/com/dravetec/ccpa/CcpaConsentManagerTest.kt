package com.dravetec.ccpa

import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.dravetec.libraries.configs.data.repository.ConfigDataStore
import com.dravetec.libraries.configs.data.repository.ConfigDataStoreImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CcpaConsentManagerTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun storedConsent(): String? =
        context.getSharedPreferences("config_data_store", Context.MODE_PRIVATE).getString("ccpa_consent", null)

    @After
    fun tearDown() = stopKoin()

    @Test
    fun choiceMadeInThePreferenceCenterIsStored() {
        startKoin { modules(module { single<ConfigDataStore> { ConfigDataStoreImpl(context) } }) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val manager = CcpaConsentManager()

        manager.initialize(ApplicationProvider.getApplicationContext(), CcpaConsentManager.Params(appId = "app-id", languageCode = "en-US")) {
            manager.showPreferenceCenter(activity)
        }
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("doNotPassData", storedConsent())

        manager.showPreferenceCenter(activity)
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("passData", storedConsent())
    }
}
