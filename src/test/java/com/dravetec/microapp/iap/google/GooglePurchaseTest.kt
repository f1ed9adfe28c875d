package com.dravetec.microapp.iap.google

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dravetec.core.di.CoreDi
import com.dravetec.core.m15.auth.model.AmcnToken
import com.dravetec.core.m15.auth.model.M15Authorization
import com.dravetec.core.m15.auth.model.WelvaTorNativeUser
import com.dravetec.libraries.auth.core.data.auth_manager.AuthManagerService
import com.dravetec.microapp.iap.di.IapDiModule
import com.dravetec.microapp.iap.google.wrapper.BillingClientWrapper
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GooglePurchaseTest {

    @Test
    fun purchaseWithoutAPaidStoreEndsInTheBillingError() {
        val user: M15Authorization = WelvaTorNativeUser(
            AmcnToken("t", "Bearer", "r", 0, 0, "", "", listOf("amcn-auth"), ""), "acc-1", 1, "US",
        )
        val authManager = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthManagerService::class.java)) { _, method, _ ->
            if (method.name == "observeAuthState") flowOf(user) else throw UnsupportedOperationException(method.name)
        } as AuthManagerService
        IapDiModule.INSTANCE.setApp(
            koinApplication {
                modules(module {
                    single<Context> { ApplicationProvider.getApplicationContext() }
                    single<CoroutineScope>(CoreDi.scopeQualifier()) { CoroutineScope(Dispatchers.Default) }
                    single { authManager }
                    single { BillingClientWrapper() }
                })
            },
        )
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var succeeded = false
        var error: Throwable? = null
        val loading = mutableListOf<Boolean>()

        GooglePurchase().launchPurchase(activity, "welvator.member.monthly", { succeeded = true }, { error = it }, { loading += it })

        val deadline = System.currentTimeMillis() + 30_000
        while (error == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertFalse(succeeded)
        assertEquals(listOf(true), loading)
        assertTrue(error?.message.orEmpty(), error?.message.orEmpty().startsWith("Google billing response. Code:"))
    }
}
