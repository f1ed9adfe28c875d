package com.dravetec.onboarding_guide

import com.dravetec.microapp.navigation.NavigationHostFragment
import com.welvator.mobile.ProgramStart
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * From the program's start: at the first start the config's onboarding guide shows over the tabs; "Got it" closes it,
 * and the program started again opens the tabs without it.
 */
class OnboardingGuideFromStartTest : ProgramStart() {
    override val onboarded = false

    @Test
    fun theGuideShowsOnceAndNotAfterGotIt() {
        assertTrue(launch() is OnboardingGuideFragment)
        (activity.supportFragmentManager.fragments.single { it is NavigationHostFragment } as NavigationHostFragment).tabs()
        assertTrue("${texts()}", waitFor { texts().containsAll(listOf("Start with a show", "Got it")) })
        click("Got it")
        assertTrue(waitFor { screen() is NavigationHostFragment })
        startProgram().tabs()
        assertTrue(activity.supportFragmentManager.fragments.none { it is OnboardingGuideFragment })
    }
}
