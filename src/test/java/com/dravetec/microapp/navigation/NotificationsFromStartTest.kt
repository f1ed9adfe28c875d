package com.dravetec.microapp.navigation

import com.dravetec.components.notifications.NotificationHandler
import com.dravetec.core.notifications.NotificationContent
import com.welvator.mobile.ProgramStart
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext

/** From the program's start: a notification the app posts shows over the navigation host, then dismisses itself. */
class NotificationsFromStartTest : ProgramStart() {

    @Test
    fun aPostedNotificationShowsThenDismisses() {
        startProgram()
        GlobalContext.get().get<NotificationHandler>()
            .onNotification(NotificationContent(id = "1", title = "Download paused", body = "Harbor Lights"))
        assertTrue(waitFor { "Download paused" in texts() })
        // The stand-in's config shows a notification for 4 s.
        assertTrue(waitFor { "Download paused" !in texts() })
    }
}
