/*
 * Groups stateless Android setup steps for push notifications: asking for the posting permission,
 * registering the app's channel, and prompting repair of Google Play services. Each checks its API
 * level or service status before acting.
 */
package com.welvator.mobile.helper

import android.Manifest
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import com.welvator.amcfullepisodes.R
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

object NotificationHelper {
    fun requestNotificationPermission(
        context: Context,
        activityResultLauncher: ActivityResultLauncher<String>,
    ) {
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (API 33); on older
        // versions nothing is launched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.POST_NOTIFICATIONS,
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // The grant or denial arrives in the callback the caller registered with this
                // launcher, not here.
                activityResultLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    //region Creating Notification Channel
    fun createNotificationChannel(context: Context) {
        // Channels exist only from API 26; below that the function does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = context.getString(R.string.channel_name)
            val channelDescription = context.getString(R.string.channel_description)
            val channelId = context.getString(R.string.channel_id)

            // Android applies importance only when the channel id is first created; later calls
            // with the same id update name and description but keep the importance.
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(channelId, channelName, importance).apply {
                description = channelDescription
            }

            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }
    //endregion


    //region Google Play Services
    /*
    Asks the user to fix Google Play services when they are disabled or invalid on the device.
     */
    fun resolveGooglePlayServices(activity: Activity) {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val status = googleApiAvailability.isGooglePlayServicesAvailable(activity)
        // Only disabled or invalid installs go to the repair flow; other statuses, such as missing
        // services, are left alone.
        if (status == ConnectionResult.SERVICE_DISABLED ||
            status == ConnectionResult.SERVICE_INVALID
        ) {
            googleApiAvailability.makeGooglePlayServicesAvailable(activity)
        }
    }
    //endregion
}
