package com.dravetec.core.notifications

/**
 * Whether the user allows the app's system notifications (the settings screen's toggle card shows it).
 */
interface NotificationsManager {
    fun isEnabled(): Boolean
}

/** The app's name for the same check (its NotificationsEnabledChecker answers it). */
interface NotificationsStatusProvider : NotificationsManager {
    fun areNotificationsEnabled(): Boolean

    override fun isEnabled(): Boolean = areNotificationsEnabled()
}
