/*
 * Holds one ad break's length and its start in the stitched stream.
 */
package com.dravetec.microapp.video_player.player.ad

data class AdPoint(
    val duration: Long,
    val startTime: Long
)
