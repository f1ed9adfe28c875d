/*
 * Sends a video play heartbeat by starting concurrency-monitoring heartbeats.
 */
package com.dravetec.microapp.video_player.player

internal suspend fun VideoPlayerViewModel.sendVideoPlayHeartBeat() {
    startConcurrencyMonitoringHeartBeat()
}
