/*
 * Finds the advertising ID and the limit-ad-tracking flag, first through Google Play services and,
 * if that fails, from the system secure settings, with the device ID as a last resort. The result
 * is an ID-and-flag pair delivered through an RxJava Single.
 */
package com.dravetec.core.utils

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.provider.Settings
import com.dravetec.core.extensions.getDeviceId
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import io.reactivex.rxjava3.core.Single
import java.io.IOException

class AdvertisingIdProvider {
    /**
     * fromCallable defers the lookup until subscription and runs it on whatever scheduler the
     * caller applies; only the three caught exceptions switch to settings, and any other exception
     * ends the Single with an error.
     */
    fun getAdvertisingInfo(context: Context): Single<Pair<String, Boolean>> =
        Single.fromCallable {
            // Get Google Play Advertising ID
            try {
                // A null ID from the client becomes an empty string.
                val advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context).id ?: ""
                AppLogger.logDebug(
                    AdvertisingIdProvider::class.java.simpleName,
                    ":: android advertising id: $advertisingId",
                )
                advertisingId to AdvertisingIdClient.getAdvertisingIdInfo(context).isLimitAdTrackingEnabled
            } catch (e: IOException) {
                readAdvertisingIdFromSettings(context.contentResolver)
            } catch (e: GooglePlayServicesNotAvailableException) {
                readAdvertisingIdFromSettings(context.contentResolver)
            } catch (e: GooglePlayServicesRepairableException) {
                readAdvertisingIdFromSettings(context.contentResolver)
            }
        }

    @SuppressLint("HardwareIds")
    fun readAdvertisingIdFromSettings(resolver: ContentResolver) =
        try {
            Settings.Secure.getString(resolver, "advertising_id") to
                (Settings.Secure.getInt(resolver, "limit_ad_tracking") != 0)
        } catch (e: Settings.SettingNotFoundException) {
            // Reached when a setting is missing; the limit flag is then reported as false.
            resolver.getDeviceId() to false
        }
}
