/*
 * Builds a SubscriptionModel from the settings DTO given at construction by picking one of two
 * mappers from the DTO's concrete type. A SettingsSubscriptionDTO goes through
 * SubscriptionModelMapper, with its subscription info and the ad tier flag deciding plan change. A
 * SettingsMvpdDTO goes through MvpdSubscriptionMapper. In both cases the DTO's own module is the
 * content that gets mapped, and any other SettingsModelBase subtype throws IllegalStateException
 * when converted.
 */
package com.dravetec.compose_layout_mobile.settings.subscription.mappings

import com.dravetec.compose_layout.subscription.model.SettingsMvpdDTO
import com.dravetec.compose_layout.subscription.model.SettingsModelBase
import com.dravetec.compose_layout.subscription.model.SettingsSubscriptionDTO
import com.dravetec.compose_layout_mobile.settings.subscription.model.SubscriptionModel
import com.dravetec.core.m15.feature_flags.FeatureFlags
import com.dravetec.core.message.AmcnResources
import com.dravetec.libraries.base.base.Converter2
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.subscriptions.data.repository.model.SubscriptionInfo

/**
 * settingsDTO is fixed for the instance, so every conversion by one instance takes the same
 * branch; mapping a different DTO needs a new mapper.
 */
internal class SubscriptionSettingsMapper(
    private val settingsDTO: SettingsModelBase,
) : Converter2<ContentModel?, SubscriptionModel> {

    /**
     * The mvpd name is handed to MvpdSubscriptionMapper as its title.
     */
    fun mapBasic(
        from: ContentModel?,
        mvpd: String,
        amcnResources: AmcnResources,
    ) = MvpdSubscriptionMapper(
        amcnResources = amcnResources,
        mvpdTitle = mvpd,
    ).convert(from)

    /**
     * includePlanChange is false both when featureFlags is null and when adTier is not true.
     */
    fun mapWithPlan(
        from: ContentModel?,
        subscriptionInfo: SubscriptionInfo?,
        amcnResources: AmcnResources,
        featureFlags: FeatureFlags?,
    ) = SubscriptionModelMapper(
        amcnResources = amcnResources,
        subscriptionInfo = subscriptionInfo,
        includePlanChange = featureFlags?.adTier == true,
    ).convert(from)

    // The receiver is not used: the settings DTO carries the module to map.
    override fun ContentModel?.convertItem() = when (settingsDTO) {
        is SettingsSubscriptionDTO -> mapWithPlan(
            from = settingsDTO.module,
            subscriptionInfo = settingsDTO.subscriptionInfo,
            amcnResources = settingsDTO.amcnResources,
            featureFlags = settingsDTO.featureFlags,
        )
        is SettingsMvpdDTO -> mapBasic(
            from = settingsDTO.module,
            mvpd = settingsDTO.mvpd,
            amcnResources = settingsDTO.amcnResources,
        )
        else -> throw IllegalStateException("No subclass matches provided type.")
    }
}
