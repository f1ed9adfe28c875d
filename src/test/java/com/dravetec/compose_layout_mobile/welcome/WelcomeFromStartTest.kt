package com.dravetec.compose_layout_mobile.welcome

import androidx.lifecycle.ViewModelProvider
import com.dravetec.compose_layout_mobile.welcome.deprecated.WelcomeMobileDeprecatedFragment
import com.dravetec.compose_layout_mobile.welcome.model.PopulatedWelcomeScreenModel
import com.dravetec.compose_layout_mobile.welcome.model.WelcomeNavigateState
import com.dravetec.compose_layout_mobile.welcome.presentation.WelcomeMobileViewModel
import com.dravetec.microapp.navigation.NavigationHostFragment
import com.welvator.mobile.ProgramStart
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * From the program's start: the welcome screen (the route a TV-provider sign-in opens, opened as it does) shows its
 * Start watching button, which opens the entry screen anew in place of everything: the navigation host with its tabs.
 */
class WelcomeFromStartTest : ProgramStart() {

    @Test
    fun startWatchingOpensTheEntryScreen() {
        val host = startProgram()
        host.openOverFirstTab("welcome", "type/welcome")
        assertTrue(waitFor { host.childFragmentManager.findFragmentByTag("welcome") is WelcomeMobileDeprecatedFragment })
        val welcome = ViewModelProvider(host.childFragmentManager.findFragmentByTag("welcome")!!)[WelcomeMobileViewModel::class.java]
        val shown = { welcome.state.value as? PopulatedWelcomeScreenModel }
        assertTrue(waitFor { shown() != null })

        // What the button's tap hands the screen.
        welcome.eventHandler(WelcomeNavigateState(shown()!!.button.cardMetadata?.navigationRouteModel))
        assertTrue(waitFor { screen() is NavigationHostFragment && screen() !== host })
        (screen() as NavigationHostFragment).tabs()
        assertTrue(activity.supportFragmentManager.fragments.none { it === host })
    }
}
