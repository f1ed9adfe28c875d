package com.dravetec.microapp.video_player.model

import com.dravetec.libraries.content_compiler.data.models.NavigationModel

/**
 * The stream of a content item as the content compiler describes it.
 */
data class VideoProperties(
    val videoUrl: String? = null,
    val drmConfig: String? = null,
    val externalId: String? = null,
    val duration: Long? = null,
    val playbackType: String? = null,
    val navigation: NavigationModel? = null,
)
