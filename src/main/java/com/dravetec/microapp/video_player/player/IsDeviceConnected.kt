/*
 * Reports whether the view model's casting manager is currently connected.
 */
package com.dravetec.microapp.video_player.player

internal val VideoPlayerViewModel.isDeviceConnected: Boolean
    get() {
        return castingManager.isConnected()
    }
