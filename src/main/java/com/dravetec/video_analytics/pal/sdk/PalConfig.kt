package com.dravetec.video_analytics.pal.sdk

import com.dravetec.core.base_domain.model.config.AppConfig
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/** The player settings a PAL nonce request names its partner and player by. */
internal class PalSettings(val publisherName: String?, val playerName: String?)

internal class PalConfigData(val settings: PalSettings?)

/** Read from the config's player section; null before a config with one has loaded. */
internal val AppConfig.configData: PalConfigData?
    get() = playerConfig?.let { player ->
        PalConfigData(PalSettings(player.string("publisherName"), player.string("playerName")))
    }

private fun JsonObject.string(key: String): String? = (get(key) as? JsonPrimitive)?.contentOrNull
