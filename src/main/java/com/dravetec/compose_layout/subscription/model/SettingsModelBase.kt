/*
 * Base holding resources, an optional content module and feature flags, which SettingsMvpdDTO and
 * SettingsSubscriptionDTO override and pass up.
 */
package com.dravetec.compose_layout.subscription.model

import com.dravetec.core.m15.feature_flags.FeatureFlags
import com.dravetec.core.message.AmcnResources
import com.dravetec.libraries.content_compiler.data.models.ContentModel

internal abstract class SettingsModelBase(
    open val amcnResources: AmcnResources,
    open val module: ContentModel?,
    open val featureFlags: FeatureFlags,
)
