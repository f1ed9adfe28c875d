/*
 * Decides whether a downloaded asset has expired and builds the availability label shown for it.
 * Three deadlines are combined: the authorised playback end from the asset metadata (seconds,
 * converted to milliseconds), a window counted from download time, and a window counted from first
 * playback. Both windows come from injected config and are treated as endless when absent.
 * isUnavailable checks all three deadlines, calculateExpiry returns the earlier window deadline,
 * and getAvailabilityText turns those results into text, preferring remote titles and falling back
 * to string resources.
 */
package com.dravetec.downloads.utils

import android.content.Context
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.utils.AppUtils
import com.dravetec.downloads.R
import com.dravetec.downloads.db.entities.DownloadAssetEntity
import com.dravetec.downloads.db.entities.PropertiesEntity
import com.dravetec.downloads.di.DownloadsComponent
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import org.koin.core.component.inject

object DownloadExpiry : DownloadsComponent {
    /**
     * Koin resolves these lazily, on first access rather than when the object is created.
     */
    private val context: Context by inject()

    private val resources: AmcnResources by inject()

    private val config: AppConfig by inject()

    fun isExpired(assetEntity: DownloadAssetEntity): Boolean {
        // Metadata stores the end in epoch seconds, so "1700000000" becomes 1700000000000 ms; a
        // missing or unparsable value gives null.
        val authPlaybackEnd = assetEntity
            .properties
            ?.metadata
            ?.authPlaybackEnd
            ?.toLongOrNull()
            ?.let { TimeUnit.SECONDS.toMillis(it) }
        // With no usable end, the deadline is pushed to Long.MAX_VALUE, so this check does not
        // trip.
        val authPlaybackEndInMillis = authPlaybackEnd ?: Long.MAX_VALUE
        return isPast(authPlaybackEndInMillis)
    }

    fun isUnavailable(assetEntity: DownloadAssetEntity): Boolean {
        // A missing config value becomes Long.MAX_VALUE, which plusCapped keeps from overflowing,
        // so that window never closes.
        val downloadExpiryWindow = config.downloadWindowConfig?.expiryWindow?.downloadWindow
            ?: Long.MAX_VALUE
        val playbackExpiryWindow = config.downloadWindowConfig?.expiryWindow?.playbackWindow
            ?: Long.MAX_VALUE
        // Any one passed deadline is enough to make the asset unavailable.
        return isExpired(assetEntity) ||
            isExpiredSince(assetEntity, downloadExpiryWindow) ||
            isExpiredByWindow(assetEntity, playbackExpiryWindow)
    }

    fun isExpiredSince(
        assetEntity: DownloadAssetEntity,
        maxAge: Long,
    ): Boolean {
        // With downloadedAt = 1000 and maxAge = 500, the deadline is 1500, and the asset counts as
        // expired once the clock reaches it.
        return isPast(plusCapped(assetEntity.downloadedAt, maxAge))
    }

    fun isExpiredByWindow(
        assetEntity: DownloadAssetEntity,
        maxAge: Long,
    ): Boolean {
        // The playback window only starts on first playback, so an unplayed asset cannot expire by
        // it.
        val startedAt = assetEntity.playbackStartedAt ?: return false
        return isPast(plusCapped(startedAt, maxAge))
    }

    fun calculateExpiry(downloadCreatedAt: Long, playbackStartAt: Long?): Long? {
        val downloadExpiryWindow = config
            .downloadWindowConfig
            ?.expiryWindow
            ?.downloadWindow
            ?: Long.MAX_VALUE
        val playbackExpiryWindow = config
            .downloadWindowConfig
            ?.expiryWindow
            ?.playbackWindow
            ?: Long.MAX_VALUE
        val downloadExpiryTime = plusCapped(downloadCreatedAt, downloadExpiryWindow)
        val playbackExpiryTime = playbackStartAt?.let { plusCapped(it, playbackExpiryWindow) }
        // Example: created at 0 with a 48 h window, and first played at 10 h with a 24 h window,
        // gives 34 h. The authorised playback end is not part of this result.
        return firstOrNull(downloadExpiryTime, playbackExpiryTime)
    }

    // A window of Long.MAX_VALUE (none configured) never ends: the sum stops there instead of
    // wrapping round to a time in the past.
    private fun plusCapped(time: Long, window: Long): Long =
        if (window > Long.MAX_VALUE - time) Long.MAX_VALUE else time + window

    // Earliest of the given times, ignoring nulls.
    private fun firstOrNull(vararg values: Long?): Long? {
        return values.filterNotNull().minOrNull()
    }

    private fun isPast(time: Long?): Boolean {
        // A null deadline counts as not past, and a deadline equal to now counts as past.
        return time != null && time <= System.currentTimeMillis()
    }

    fun getAvailabilityText(
        properties: PropertiesEntity,
        isUnavailable: Boolean,
        calculatedExpiry: Long?,
    ): String {
        val authPlaybackEnd = properties
            .metadata
            ?.authPlaybackEnd
            ?.toLongOrNull()
            ?.let(TimeUnit.SECONDS::toMillis)

        // Non-playback assets always get an empty label.
        val isPlayback = properties.metadata?.isPlayback == true

        return if (isPlayback) {
            // The branches are checked in order: leaving soon while still available, a "no longer
            // available" sentence naming the content type, plain expired, then a countdown.
            if (!isUnavailable && AppUtils.isTrialEnding(authPlaybackEnd, config)) {
                resources.getTitle("leaving_soon")
                    ?: context.getString(R.string.leaving_soon)
            } else if (isUnavailable && AppUtils.isTrialEnding(authPlaybackEnd, config)) {
                "${resources.getTitle("this")?: context.getString(R.string.this_text)  } " +
                    properties.contentType +
                    " ${resources.getTitle("is_no_longer_available_to_download") ?: context.getString(R.string.is_no_longer_available_to_download) }"
            } else if (isUnavailable) {
                resources.getTitle("expired")
                    ?: context.getString(R.string.expired)
            } else {
                // The countdown appears only when AppUtils.isTrialEnding accepts the calculated
                // expiry; otherwise the label is empty.
                if (AppUtils.isTrialEnding(calculatedExpiry, config) && calculatedExpiry != null) {
                    buildExpiryText(calculatedExpiry)
                } else {
                    ""
                }
            }
        } else {
            ""
        }
    }

    fun daysUntil(expiryTime: Long): Long {
        // This counts UTC day boundaries, not elapsed time: expiry at 00:30 tomorrow seen at 23:00
        // today gives 1, though only 1.5 hours remain.
        val expiryDays = TimeUnit.MILLISECONDS.toDays(expiryTime)
        val todayDays = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis())
        return expiryDays - todayDays
    }

    private fun hoursUntil(expiryTime: Long): Long {
        val nowMillis = System.currentTimeMillis()
        val diffMillis = expiryTime - nowMillis
        val diffSeconds = diffMillis / 1000.0
        // Partial hours round up, so 90 minutes gives 2 and 30 minutes gives 1.
        val hours = ceil(diffSeconds / 3600).toLong()
        return hours
    }

    private fun buildExpiryText(expiryTime: Long): String {
        val days = daysUntil(expiryTime)
        return when {
            // More than one day boundary ahead shows days. Otherwise the label shows hours, with
            // the singular unit used when hours is 1 or less.
            days > 1 -> {
                "${resources.getTitle("expires_in") ?: context.getString(R.string.expires_in) } $days ${
                    resources.getTitle(
                        "days",
                    )
                        ?: context.getString(R.string.days)
                }"
            }
            else -> {
                val hours = hoursUntil(expiryTime)
                if (hours > 1) {
                    "${resources.getTitle("expires_in") ?: context.getString(R.string.expires_in) } $hours ${
                        resources.getTitle("hours")
                            ?: context.getString(R.string.hours)
                    }"
                } else {
                    "${resources.getTitle("expires_in") ?: context.getString(R.string.expires_in) } $hours ${
                        resources.getTitle("hour")
                            ?: context.getString(R.string.hour)
                    }"
                }
            }
        }
    }
}
