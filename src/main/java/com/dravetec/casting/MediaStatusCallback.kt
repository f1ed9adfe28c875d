/*
 * One-shot RemoteMediaClient callback: the first status update reports the media as loaded, then
 * it unregisters itself.
 */
package com.dravetec.casting

import com.google.android.gms.cast.framework.media.RemoteMediaClient

internal class MediaStatusCallback(private val castingMediaCallback: CastingMediaCallback, private val remoteMediaClient: RemoteMediaClient) : RemoteMediaClient.Callback() {

    override fun onStatusUpdated() {
        castingMediaCallback.onCastingMediaLoaded()
        remoteMediaClient.unregisterCallback(this)
    }
}
