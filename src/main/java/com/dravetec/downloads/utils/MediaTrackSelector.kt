package com.dravetec.downloads.utils

import android.os.Bundle
import com.brightcove.player.offline.MediaDownloadable

/**
 * Chooses the tracks of a download: the catalog's own choice of the available ones.
 */
object MediaTrackSelector {
    fun selectTracks(mediaDownloadable: MediaDownloadable, bundle: Bundle) {
        mediaDownloadable.configurationBundle = bundle
    }
}
