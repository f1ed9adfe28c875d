package com.dravetec.microapp.settings

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import backend.SubscriptionRoutes
import com.dravetec.components.button.Button
import com.dravetec.data.db.AppDatabase
import com.dravetec.dialogs.alert.AlertDialogFragment
import com.dravetec.libraries.auth.core.di.AuthKoinSetup
import com.dravetec.microapp.R
import com.dravetec.microapp.navigation.NavigationHostFragment
import com.google.gson.JsonObject
import com.welvator.mobile.ProgramStart
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * From the program's start: a signed-in user signs out in settings, after its alert, and is back on the entry screen;
 * the watch list kept on the device while signed in is gone.
 */
class SignOutFromStartTest : ProgramStart() {

    private fun watchList() = AppDatabase.get(activity).getWatchlistDao().getAll().subscribeOn(Schedulers.io()).blockingGet()

    private fun signedIn(): Boolean = runBlocking { AuthKoinSetup.getAuthRepository().isLoggedIn().getOrNull() } == true

    @Test
    fun signingOutInSettingsSignsOut() {
        val host = startProgram()
        // An account the stand-in holds, subscribed and signed in by the test's own calls.
        SubscriptionRoutes.subscribe(server, JsonObject().apply { addProperty("billingCycle", "active") })
        server.data.watchList["100"] = JsonObject().apply { addProperty("id", "100"); addProperty("timestamp", 1L) }
        runBlocking { AuthKoinSetup.getAuthRepository().signInWithPin("viewer@example.com", "secret123") }
        assertTrue(waitFor { signedIn() })
        // Signed in, the watch list is fetched and kept on the device.
        assertTrue(waitFor { watchList().isNotEmpty() })

        host.openTab(3)
        assertTrue(waitFor { host.childFragmentManager.findFragmentById(R.id.navigation_host_container) is SettingsFragment })
        val settings = host.childFragmentManager.findFragmentById(R.id.navigation_host_container) as SettingsFragment
        assertTrue("${texts()}", waitFor { "Sign out" in texts() })
        settings.requireView().tree().filterIsInstance<Button>().first { "Sign out" in texts(it) }.performClick()

        assertTrue(waitFor { settings.childFragmentManager.fragments.any { it is AlertDialogFragment } })
        val alert = settings.childFragmentManager.fragments.filterIsInstance<AlertDialogFragment>().single()
        (alert.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(waitFor { !signedIn() && watchList().isEmpty() })
        assertTrue(waitFor { screen() is NavigationHostFragment && screen() !== host })
    }
}
