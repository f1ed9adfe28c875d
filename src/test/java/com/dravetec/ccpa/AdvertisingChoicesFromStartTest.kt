package com.dravetec.ccpa

import android.app.AlertDialog
import com.dravetec.components.list.ListComponent
import com.dravetec.libraries.configs.di.ConfigsDi
import com.dravetec.microapp.R
import com.welvator.mobile.ProgramStart
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowAlertDialog

/** From the program's start: settings' Your Advertising Choices opens the consent's preference center, and the choice made there is kept. */
class AdvertisingChoicesFromStartTest : ProgramStart() {

    private fun consent(): String? = runBlocking { ConfigsDi.configDataStore().getValue<String?>("ccpa_consent", null) }

    @Test
    fun aChoiceIsKept() {
        val host = startProgram()
        host.openTab(3)
        // The row lies below the rows the screen shows at first.
        assertTrue(waitFor { "Notifications" in texts() })
        val list = find(host.childFragmentManager.findFragmentById(R.id.navigation_host_container)!!.requireView(), ListComponent::class.java) { true }!!.getRecyclerView()
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        assertTrue(waitFor { "Your Advertising Choices" in texts() })
        click("Your Advertising Choices")

        assertTrue(waitFor { (ShadowAlertDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        assertTrue(waitFor { consent() == "doNotPassData" })
    }
}
