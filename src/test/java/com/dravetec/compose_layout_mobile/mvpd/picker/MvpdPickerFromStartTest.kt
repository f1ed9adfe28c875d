package com.dravetec.compose_layout_mobile.mvpd.picker

import androidx.lifecycle.ViewModelProvider
import com.dravetec.compose_layout_mobile.mvpd.picker.deprecated.MvpdPickerFragment
import com.dravetec.libraries.components.mobile.presentation.card.mvpd.mvpd.MvpdCard
import com.welvator.mobile.ProgramStart
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * From the program's start: the top bar's Sign In ("auth") opens the TV-provider picker, whose grid lists the
 * stand-in's providers (a card shows the provider's logo).
 */
class MvpdPickerFromStartTest : ProgramStart() {

    @Test
    fun theTopBarsSignInListsTheStandInsProviders() {
        val host = startProgram()
        // The first tab opens once the config's tabs are in the bar; the picker goes over it after that.
        // The top bar's Sign In is hidden on the navigation host the program opens: its route is opened as the click does.
        host.openOverFirstTab("auth", "type/mvpd")
        assertTrue(waitFor { host.childFragmentManager.findFragmentByTag("auth") is MvpdPickerFragment })

        val picker = ViewModelProvider(host.childFragmentManager.findFragmentByTag("auth")!!)[MvpdPickerViewModel::class.java]
        val listed = { picker.state.value.grid.components.map { (it as MvpdCard).title } }
        assertTrue("${listed()}", waitFor { listed().containsAll(listOf("Xfinity", "Spectrum", "DISH")) })
    }
}
