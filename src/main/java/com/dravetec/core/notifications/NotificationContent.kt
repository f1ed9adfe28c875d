/*
 * Notification fields, all optional. The type defaults to NONE, and the class is open for
 * subclasses.
 */
package com.dravetec.core.notifications

open class NotificationContent(
    val id : String? = null,
    val body : String? = null,
    val title : String? = null,
    val type: NotificationStatus=NotificationStatus.NONE,
    val contentData : NotificationContentData? = null
) {
    enum class NotificationStatus {
        DONE,
        FAILED,
        NONE
    }
}
