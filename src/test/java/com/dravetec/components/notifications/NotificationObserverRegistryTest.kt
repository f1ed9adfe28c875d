/*
 * Subscribes handlers under two tags, resubscribes one tag, sends a notification, unsubscribes
 * that tag and sends another, then checks which handlers received what, in order.
 */
package com.dravetec.components.notifications

import com.dravetec.core.notifications.NotificationContent
import org.junit.Assert.assertEquals
import org.junit.Test

class NotificationObserverRegistryTest {

    @Test
    fun notificationsReachEachTagOnceUntilItUnsubscribes() {
        val handler: NotificationHandler = NotificationObserverRegistry()
        val received = mutableListOf<String>()
        handler.subscribe("host") { received += "host:" + it.title }
        handler.subscribe("downloads") { received += "downloads:" + it.title }
        // A second subscription under a tag replaces the first.
        handler.subscribe("host") { received += "host2:" + it.title }

        handler.onNotification(NotificationContent(title = "a"))
        handler.unsubscribe("host")
        handler.onNotification(NotificationContent(title = "b"))

        // The first host handler never runs, the replacement sees only "a" because it was
        // unsubscribed before "b", and downloads sees both.
        assertEquals(listOf("host2:a", "downloads:a", "downloads:b"), received)
    }
}
