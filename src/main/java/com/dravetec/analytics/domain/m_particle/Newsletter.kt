package com.dravetec.analytics.domain.m_particle

import com.dravetec.core.base_domain.model.config.AppConfig
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/**
 * The newsletter a sign-up subscribes to.
 */
internal class Newsletter(val newsletterId: String?)

/** The newsletter the config's marketing section names; null when it names none. */
internal val AppConfig.newsletter: Newsletter?
    get() = (marketingConfig?.get("newsletter") as? JsonObject)
        ?.let { Newsletter((it["newsletterId"] as? JsonPrimitive)?.contentOrNull) }
