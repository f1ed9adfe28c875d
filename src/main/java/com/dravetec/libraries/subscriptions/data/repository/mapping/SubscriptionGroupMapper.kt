/*
 * Converts a SubscriptionInfoDataModel into SubscriptionInfo, copying ids, attribute type and
 * dates, and turning attributeData into billing details.
 */
package com.dravetec.libraries.subscriptions.data.repository.mapping

import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.subscriptions.data.repository.model.SubscriptionInfo
import com.dravetec.libraries.subscriptions.data.source.remote.model.SubscriptionInfoDataModel

internal class SubscriptionGroupMapper : Converter<SubscriptionInfoDataModel, SubscriptionInfo> {

    override fun SubscriptionInfoDataModel.mapItem() =
        let {
            // billing comes from a new SubscriptionItemMapper on every call, and that mapper in
            // turn maps the tier and the offer.
            SubscriptionInfo(
                accountId = it.accountId,
                profileId = it.profileId,
                serviceId = it.serviceId,
                attributeType = it.attributeType,
                billing = SubscriptionItemMapper().convertOrNull(it.attributeData),
                dateCreated = it.dateCreated,
                dateUpdated = it.dateUpdated,
            )
        }
}
