package com.dravetec.components.notifications

import com.dravetec.core.notifications.NotificationContent

/**
 * Notification observer registry
 *
 * @constructor Create empty Notification observer registry
 */
open class NotificationObserverRegistry : NotificationHandler {
    /**
     * Keyed by tag, so each tag holds at most one observer. mutableMapOf keeps insertion order,
     * which makes callbacks run in subscription order.
     */
    private val observers: MutableMap<String, NotificationCallback> = mutableMapOf()

    /**
     * On notification
     *
     * @param notification
     */
    @Synchronized
    override fun onNotification(notification: NotificationContent) {
        // Callbacks run while this instance's lock is held. A callback that subscribes or
        // unsubscribes on the same thread would modify the map during iteration.
        observers.onEach { (_, observer) ->
            observer.onNotification(notification)
        }
    }

    /**
     * Subscribe
     *
     * @param tag
     * @param observer
     */
    @Synchronized
    override fun subscribe(
        tag: String,
        observer: NotificationCallback,
    ) {
        // Subscribing an existing tag replaces its observer and keeps its original position.
        observers[tag] = observer
    }

    /**
     * Unsubscribe
     *
     * @param tag
     */
    @Synchronized
    override fun unsubscribe(
        tag: String,
    ) {
        // Removing an unknown tag does nothing.
        observers.remove(tag)
    }
}
