package com.dravetec.microapp.downloadscollection.offline

import com.dravetec.dialogs.offline.OfflineDialogFragment
import com.dravetec.microapp.navigation.NavigationHostFragment
import com.welvator.mobile.ProgramStart
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * From the program's start: started again with the backend out of reach, the program (its styles and config kept
 * from the first start, downloads on in them) opens the offline mode screen with its dialog; with the backend back,
 * the dialog's Try again starts the program anew, which opens the navigation host.
 */
class OfflineStartFromStartTest : ProgramStart() {

    @Test
    fun aStartWithoutTheBackendOpensOfflineModeAndItsRetryTheTabs() {
        startProgram().tabs()
        server.stop()
        val offline = launch() as OfflineFragment
        val dialog = { offline.childFragmentManager.findFragmentByTag("AMCN_OFFLINE_DIALOG_TAG") as? OfflineDialogFragment }
        assertTrue(waitFor { dialog()?.view != null })
        assertTrue("Try again" in texts(dialog()!!.requireView()))

        server.start(8088)
        click("Try again", dialog()!!.requireView())
        assertTrue(waitFor { screen() is NavigationHostFragment })
    }
}
