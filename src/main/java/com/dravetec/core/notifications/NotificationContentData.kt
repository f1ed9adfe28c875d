/*
 * Optional integer show id, held by NotificationContent as its contentData.
 */
package com.dravetec.core.notifications

data class NotificationContentData(
    val showId:Int?
)
