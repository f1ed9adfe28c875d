package com.welvator.mobile

import org.junit.Assert.assertTrue
import org.junit.Test

/** From the program's start: the app left (its activity stopped) and come back to goes on with its tabs. */
class ComeBackFromStartTest : ProgramStart() {

    @Test
    fun theAppLeftAndComeBackToKeepsItsTabs() {
        val host = startProgram()
        host.openTab(3)
        assertTrue(waitFor { "Subscription" in texts() })
        controller.pause().stop()
        waitFor(2) { false }
        controller.restart().start().resume()
        waitFor(2) { false }
        assertTrue(screen() === host && "Subscription" in texts())
    }
}
