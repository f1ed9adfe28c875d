package com.dravetec.microapp.video_player.aps

/**
 * What an APS bid request says about the title: its id, rating, playback quality, IAB category,
 * language and the playback instance it is asked for.
 */
data class ApsDataProvider(
    val videoID: String?,
    val mpaaRating: String,
    val playbackQuality: Int,
    val category: String,
    val contentLanguage: String,
    val playbackInstanceId: String?,
    val externalContentId: String?,
    val externalContentReferer: String?,
)
