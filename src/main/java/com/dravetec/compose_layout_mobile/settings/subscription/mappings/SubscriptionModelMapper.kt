/*
 * Assembles the subscription page model from the content model and the user's subscription info.
 * convertItem takes the page title and resolves the subscription title the same way
 * MvpdSubscriptionMapper does. It then delegates to two mappers that share the same
 * subscriptionInfo. SubscriptionCardMapper builds the info card from that info, and
 * PlanChangeCardMapper builds the plan card from the content model. Either card can come back
 * null.
 */
package com.dravetec.compose_layout_mobile.settings.subscription.mappings

import com.dravetec.compose_layout.subscription.model.SubscriptionTitlesFactory
import com.dravetec.compose_layout_mobile.settings.di.SettingsKoinComponent
import com.dravetec.compose_layout_mobile.settings.subscription.model.SubscriptionModel
import com.dravetec.core.message.AmcnResources
import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.models.ModuleType
import com.dravetec.libraries.subscriptions.data.repository.model.SubscriptionInfo

class SubscriptionModelMapper(
    private val amcnResources: AmcnResources,
    private val subscriptionInfo: SubscriptionInfo?,
    private val includePlanChange: Boolean
) : Converter<ContentModel?, SubscriptionModel>, SettingsKoinComponent {

    override fun convertItem(item: ContentModel?): SubscriptionModel {
        val screenTitle = item?.details?.title
        // The label set is rebuilt from resources on every conversion, so it reflects the resource
        // strings current at that time.
        val titles = SubscriptionTitlesFactory.createTitles(amcnResources)
        val subscriptionTitle = item
            ?.children?.firstOrNull { it.type == ModuleType.LIST.type }
            ?.children
            ?.firstOrNull()
            ?.details
            ?.title ?: amcnResources.getTitleM15("subscription_title")
        // The same resolved title is reused as the card title, so the page heading and the card
        // agree.
        val subscriptionInfoCard = SubscriptionCardMapper(
            subscriptionTitles = titles,
            subscriptionTitle = subscriptionTitle
        ).convert(subscriptionInfo)

        // includePlanChange only controls whether the plan card carries a pending-change
        // description. It does not decide whether the card exists.
        val selectPlans = PlanChangeCardMapper(
            subscriptionInfo = subscriptionInfo,
            amcnResources = amcnResources,
            includePlanChange = includePlanChange
        ).convert(item)

        return SubscriptionModel(
            pageTitle = screenTitle.orEmpty(),
            subscriptionInfoCard = subscriptionInfoCard,
            planInfoCard = selectPlans,
            helpSubscriptionInfo = amcnResources.getTitleM15("change_provider_subscription_msg")
        )
    }
}
