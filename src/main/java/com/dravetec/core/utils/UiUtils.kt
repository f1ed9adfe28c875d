/*
 * Classifies screens by smallest width and opens URIs in another app. getScreenSizeCategory holds
 * the single 600dp tablet test, which isTablet reuses. launchViewIntent builds an ACTION_VIEW
 * intent, asks the package manager which activities handle it, and starts the first one that
 * belongs to a different package.
 */
package com.dravetec.core.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.dravetec.core.base_domain.model.content_compiler.ScreenWidthClass
import com.dravetec.core.extensions.excludeActivityFromChooser

object UiUtils {
    /**
     * A null context counts as DEFAULT. A smallestScreenWidthDp of 600 gives SW_600, while 599
     * gives DEFAULT.
     */
    fun getScreenSizeCategory(context: Context?): ScreenWidthClass =
        if (context != null && context.resources.configuration.smallestScreenWidthDp >= 600) ScreenWidthClass.SW_600 else ScreenWidthClass.DEFAULT

    fun isTablet(context: Context?) = getScreenSizeCategory(context) == ScreenWidthClass.SW_600

    @Suppress("TooGenericExceptionCaught", "SwallowedException", "PrintStackTrace")
    fun launchViewIntent(uri: Uri?, activity: Activity): Boolean {
        var canLaunchIntent = false
        try {
            val viewIntent = Intent(Intent.ACTION_VIEW).apply { data = uri }
            viewIntent.excludeActivityFromChooser(activity)

            val pm = activity.applicationContext.packageManager
            val resInfos = pm.queryIntentActivities(viewIntent, PackageManager.MATCH_DEFAULT_ONLY)
            // Skipping this app's own package keeps the link from reopening inside it. If no other
            // handler exists, or any step throws, nothing starts and false is returned.
            resInfos.firstOrNull {
                it.activityInfo.packageName != activity.applicationContext.packageName
            }?.let { info ->
                viewIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name)
                activity.startActivity(viewIntent)
                canLaunchIntent = true
            }
        } catch (e: Exception) {
            AppLogger.logError(
                UiUtils::class.java.simpleName,
                ":: Error getting ACTION_VIEW activities",
            )
            e.printStackTrace()
        }
        return canLaunchIntent
    }
}
