package com.dravetec.fragments.base

import com.dravetec.dialogs.error.ErrorDialogFragment
import com.welvator.mobile.ProgramStart
import org.junit.Assert.assertTrue
import org.junit.Test

/** From the program's start: the home page the stand-in refuses shows the error dialog, whose dismissal reloads the page. */
class PageErrorFromStartTest : ProgramStart() {

    @Test
    fun aRefusedPageShowsTheErrorDialogAndItsDismissalReloadsIt() {
        server.data.refused += "home"
        val host = startProgram()
        var dialog: ErrorDialogFragment? = null
        assertTrue(waitFor {
            dialog = host.childFragmentManager.fragments.filterIsInstance<ErrorDialogFragment>().firstOrNull()
            dialog?.view != null
        })
        assertTrue("${texts()}", "Harbor Lights" !in texts())

        server.data.refused.clear()
        dialog!!.binding.close.performClick()
        assertTrue("${texts()}", waitFor { "Harbor Lights" in texts() })
    }
}
