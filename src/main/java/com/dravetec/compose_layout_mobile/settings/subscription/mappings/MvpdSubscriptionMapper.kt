/*
 * Builds the settings subscription page model for a user whose subscription is billed through a TV
 * provider. convertItem takes the page title from the content model. It takes the subscription
 * title from the first child of the first LIST module, falling back to the "subscription_title"
 * resource string. The billed-through line joins a localized label with mvpdTitle. The plan card
 * and change info stay null, and a provider-specific help message fills the help text.
 */
package com.dravetec.compose_layout_mobile.settings.subscription.mappings

import com.dravetec.components.cards.subscription.SubscriptionInfoCard
import com.dravetec.compose_layout_mobile.settings.di.SettingsKoinComponent
import com.dravetec.compose_layout_mobile.settings.subscription.model.SubscriptionModel
import com.dravetec.core.message.AmcnResources
import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.models.ModuleType

class MvpdSubscriptionMapper(
    private val amcnResources: AmcnResources,
    private val mvpdTitle: String
) : Converter<ContentModel?, SubscriptionModel>, SettingsKoinComponent {

    /**
     * A null item still yields a model: the page title becomes "" and the subscription title falls
     * back to the resource string.
     */
    override fun convertItem(item: ContentModel?): SubscriptionModel {
        val screenTitle = item?.details?.title
        val subscriptionTitle = item?.children?.firstOrNull { it.type == ModuleType.LIST.type }
            ?.children
            ?.firstOrNull()
            ?.details
            ?.title ?: amcnResources.getTitleM15("subscription_title")

        val billedThroughKey = "subscription_billed_through"
        val titleFromM15 = amcnResources.getTitleM15(billedThroughKey)
        // The label and title are joined by one space, so a label L with mvpdTitle T gives "L T".
        // An empty mvpdTitle leaves a trailing space.
        val billedThrough = "${titleFromM15} $mvpdTitle"

        return SubscriptionModel(
            pageTitle = screenTitle.orEmpty(),
            subscriptionInfoCard = SubscriptionInfoCard(
                title = subscriptionTitle,
                billedThrough = billedThrough,
                subscriptionChangeInfo = null
            ),
            planInfoCard = null,
            helpSubscriptionInfo = amcnResources.getTitleM15("mvpd_provider_subscription_msg")
        )
    }
}
