/*
 * Turns a notification into a mobile card. The body becomes the first title and the title the
 * second, and both texts are copied into the analytics metadata. The injected navigation mapper
 * supplies the route, and the notification status picks the action icon.
 */
package com.dravetec.components.notifications

import com.dravetec.components.card.model.MobileCardModel
import com.dravetec.components.card.model.MobileMetaDataModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.notifications.NotificationContent

/**
 * Notification card mapping
 *
 * @property notificationNavigationDataMapper Mapper for the card's navigation route
 */
class NotificationCardMapper(
    val notificationNavigationDataMapper: NotificationNavigationDataMapper,
) : Mapper<NotificationContent, MobileCardModel>() {
    override fun NotificationContent.fromDto(): MobileCardModel {
        // Only DONE and FAILED get an icon name. Any other status leaves the action icon with an
        // empty name.
        val iconName = when (type) {
            NotificationContent.NotificationStatus.DONE -> "success"
            NotificationContent.NotificationStatus.FAILED -> "alert"
            else -> ""
        }
        // The whole notification goes to the navigation mapper. A show id in its content data
        // gives a route for that id, and no show id gives the downloads route.
        return MobileCardModel(
            cardTitle1 = TextModel(text = body),
            cardTitle2 = TextModel(text = title),
            metaData = MobileMetaDataModel(
                notificationNavigationDataMapper.convert(
                    this
                )
            ),
            serverMetadata = AnalyticsMetadataModel(
                description = body,
                label = title,
            ),
            actionIcon = IconModel(
                iconName = iconName,
            )
        )
    }
}
