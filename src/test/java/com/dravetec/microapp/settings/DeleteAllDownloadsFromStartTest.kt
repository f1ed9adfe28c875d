package com.dravetec.microapp.settings

import android.content.DialogInterface
import com.dravetec.downloads.SubscriberStart
import com.dravetec.microapp.navigation.NavigationHostFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowAlertDialog

/**
 * From the program's start: the downloads settings offer "Delete all downloads" while a title is downloaded; its pop-up
 * deletes them all, and with no downloads left the option is gone.
 */
class DeleteAllDownloadsFromStartTest : SubscriberStart() {

    @Test
    fun deleteAllDownloadsDeletesThemAndIsThenGone() {
        startSignedInSubscriber()
        download("10", "m10")
        (screen() as NavigationHostFragment).openTab(3)
        assertTrue(waitFor { "Downloads" in texts() })
        click("Downloads")
        assertTrue(waitFor { "Delete all downloads" in texts() })

        click("Delete all downloads")
        assertTrue(waitFor { popUp()?.let { "Delete 1 Downloads" in texts(it) } == true })
        click("Delete 1 Downloads", popUp()!!)
        assertTrue(waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(waitFor { !downloaded("m10") && "Download on Wi-Fi only" in texts() && "Delete all downloads" !in texts() })
    }
}
