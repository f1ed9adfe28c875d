/*
 * Describes one video to cast: its identifiers, display text, image, start position, playback
 * flags and extra metadata.
 */
package com.dravetec.casting.model

import org.json.JSONObject

/**
 * Every property has a default, so callers pass only the fields they know.
 */
data class CastingVideoData(
    val nId: Int? = null,
    val videoId: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val imageUrl: String? = null,
    val videoPosition: Long? = null,
    val autoPlay: Boolean =false,
    val isVOD: Boolean =false,
    val channelName: String? = null,
    val customMetaData: JSONObject? = null,
    val nextVideoUrl: String? = null,
    val contentType: String? = null,
    val seriesId: String? = null,


)
