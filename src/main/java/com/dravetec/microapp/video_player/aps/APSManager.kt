package com.dravetec.microapp.video_player.aps

import android.content.Context
import com.dravetec.core.extensions.isFireTv
import com.dravetec.microapp.video_player.player.aps.APSKeys
import com.dravetec.microapp.video_player.player.aps.APSWrapper
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Amazon Publisher Services bids for the player's ad tags (Fire TV only). The bids come back as
 * the targeting map's text, which AdTags turns into its query form.
 */
class APSManager(
    private val context: Context,
    private val apsKeys: APSKeys,
) {
    private companion object {
        const val TYPE_VIDEO_EXTRA = "extra"
    }

    /** Bids are asked for only on Fire TV, and only when the app has its APS id. */
    fun isApsAllowed(isContentVideo: Boolean): Boolean =
        apsKeys.applicationId.isNotEmpty() && context.packageManager.isFireTv()

    suspend fun getBids(apsData: ApsDataProvider, isContentVideo: Boolean): String =
        suspendCancellableCoroutine { continuation ->
            val disposable = APSWrapper.getBids(
                apsKeys = apsKeys,
                id = apsData.videoID,
                rating = apsData.mpaaRating,
                length = null,
                premiereDate = null,
                contentType = if (isContentVideo) null else TYPE_VIDEO_EXTRA,
                genres = null,
            ).subscribe(
                { bids -> if (continuation.isActive) continuation.resume(bids.toString()) },
                { _ -> if (continuation.isActive) continuation.resume("") },
            )
            continuation.invokeOnCancellation { disposable.dispose() }
        }
}
