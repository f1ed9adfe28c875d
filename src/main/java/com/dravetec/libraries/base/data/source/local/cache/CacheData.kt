/*
 * Wraps a serialized cache payload with its write time and the build version.
 */
package com.dravetec.libraries.base.data.source.local.cache

import kotlinx.serialization.Serializable

@Serializable
data class CacheData(
    val requestedDate: Long,
    val buildVersion: String,
    val data: String
)
