package com.dravetec.libraries.base.base.extensions

import kotlinx.serialization.json.Json

/**
 * Standard [Json] object to configure across the apps
 */
fun Json.buildJson() = Json {
    isLenient = true
    // Properties still equal to their declared default are left out when encoding.
    encodeDefaults = false
}
