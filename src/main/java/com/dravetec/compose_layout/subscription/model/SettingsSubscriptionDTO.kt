package com.dravetec.compose_layout.subscription.model

import com.dravetec.core.m15.feature_flags.FeatureFlags
import com.dravetec.core.message.AmcnResources
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.subscriptions.data.repository.model.SubscriptionInfo

/**
 * Data holder (DTO) providing context for Subscription-related Settings screen.
 *
 * @property amcnResources An instance of [AmcnResources] for accessing application-specific resources and configurations.
 * @property module An optional instance of [ContentModel] representing the content related to the Settings screen.
 * This can be `null` if no specific content is associated with the current settings view.
 * @property featureFlags An instance of [FeatureFlags] to manage and check the enabled status of various app features or configurations.
 * @property subscriptionInfo An optional instance of [SubscriptionInfo] containing details about the user's current subscription status.
 * This can be `null` if subscription information is not available or relevant to the current settings view.
 */
internal data class SettingsSubscriptionDTO(
    override val amcnResources: AmcnResources,
    override val module: ContentModel?,
    override val featureFlags: FeatureFlags,
    val subscriptionInfo: SubscriptionInfo?,
) : SettingsModelBase(amcnResources, module, featureFlags)
