/*
 * Drives the running program from the tab at index 3 to the environment switcher. It checks that
 * choosing QA stores the QA config URL and the environment name in ConfigPreferences and starts
 * MainActivity again. Each step waits on the texts shown, since the screens fill asynchronously.
 */
package com.dravetec.microapp.env_switcher.lib

import android.content.DialogInterface
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.dravetec.libraries.configs.data.repository.ConfigPreferences
import com.dravetec.libraries.configs.di.ConfigsDi
import com.welvator.mobile.MainActivity
import com.welvator.mobile.ProgramStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.component.get
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** From the program's start: the app version tapped seven times opens the environment switcher; QA chosen is stored for the next start, which the app restarts into. */
class EnvSwitcherFromStartTest : ProgramStart() {

    @Test
    fun theChosenEnvironmentIsUsedOnTheNextStart() {
        startProgram().openTab(3)
        assertTrue(waitFor { "Downloads" in texts() })
        // RecyclerView lays out only rows near the viewport, so the visible list is scrolled to
        // its last item before App version can be found.
        find(activity.window.decorView, RecyclerView::class.java) { it.isShown }!!.let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
        assertTrue(waitFor { "App version" in texts() })
        repeat(7) { click("App version") }
        assertTrue(waitFor { "QA" in texts() })
        find(activity.window.decorView, RadioButton::class.java) { it.text == "QA" }!!.isChecked = true
        click("Apply")

        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Robolectric does not really start activities; peekNextStartedActivity reads the queued
        // intent without consuming it.
        assertTrue(waitFor { shadowOf(activity.application).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name })
        val preferences = ConfigsDi.get<ConfigPreferences>()
        // The stored URL is built on the test server's baseUrl, so only the config/qa-config.json
        // suffix is fixed.
        assertEquals("${server.baseUrl}config/qa-config.json", preferences.configUrl)
        assertEquals("qa", preferences.configEnvironment)
    }
}
