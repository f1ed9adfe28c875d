/*
 * Reports to the shared notifications layer whether the user currently allows this app to post
 * notifications.
 */
package com.welvator.mobile

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.dravetec.core.notifications.NotificationsStatusProvider

class NotificationsEnabledChecker(
    val context: Context,
) : NotificationsStatusProvider {
    override fun areNotificationsEnabled(): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }
}
