/*
 * Groups stateless helpers: number and density conversion, SHA-256 hashing, label lookups through
 * AmcnResources with fallbacks, device naming, trial-expiry checks, asset reading and orientation
 * locking. Each method reads only its arguments and platform state such as Build fields, the clock
 * or the activity's configuration.
 */
package com.dravetec.core.utils

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.os.Build
import android.util.Base64
import android.util.TypedValue
import androidx.appcompat.app.AppCompatActivity
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.base_domain.model.content_compiler.ScreenWidthClass
import com.dravetec.core.extensions.hasLeanbackFeature
import com.dravetec.core.message.AmcnResources
import java.math.BigDecimal
import java.math.RoundingMode
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.TimeUnit

object AppUtils {

    /**
     * Rounds away from zero to a whole percentage. For example, total 3 and current 1 give 33.33,
     * which becomes 34.0. A zero in either argument returns 0.0 before any division.
     */
    fun percentageOf(total: Long, current: Long): Double {
        if (current == 0L || total == 0L) return 0.0
        var bd = BigDecimal((current / total.toDouble() * 100).toString())
        bd = bd.setScale(0, RoundingMode.UP)
        return bd.toDouble()
    }

    fun dpToPx(dp: Int, res: Resources): Float = dpToPx(dp.toFloat(), res)

    fun dpToPx(dp: Float, res: Resources): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.displayMetrics)
    }

    fun sha256Base64(password: String): String? {
        try {
            val digest: MessageDigest = MessageDigest.getInstance("SHA-256")
            digest.reset()
            // Without NO_WRAP, Base64 ends its output with a newline, which trim strips. The
            // 32-byte digest gives 43 characters because padding is off.
            return String(
                Base64.encode(digest.digest(password.toByteArray()), Base64.NO_PADDING),
            ).trim()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Looks up the key currency_ plus the code, such as currency_USD, and falls back to the raw
     * code when the label is blank.
     */
    fun formatCurrency(amcResources: AmcnResources, currency: String): String {
        val currencyLabel = amcResources.getTitleM15("currency_$currency").trim()
        return if (currencyLabel.isEmpty()) {
            currency
        } else {
            currencyLabel
        }
    }

    fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // The case-sensitive check avoids naming the manufacturer twice. capitalize upper-cases
        // only the first character.
        return if (model.contains(manufacturer)) {
            model.capitalize()
        } else {
            val manuName = manufacturer.capitalize()
            "$manuName $model"
        }
    }

    /**
     * Null and any value other than 30 or 365 yield an empty string.
     */
    fun getBillingPeriodLabel(amcResources: AmcnResources, billingPeriod: Long?): String {
        return when (billingPeriod) {
            30L -> amcResources.getTitleM15("subscription_billed_monthly")
            365L -> amcResources.getTitleM15("subscription_billed_annually")
            else -> ""
        }
    }

    fun isTrialEnding(expiryDate: Long?, remoteAppConfig: AppConfig): Boolean {
        if (expiryDate == null) return false
        // Both timestamps are truncated to whole epoch days first, so this counts day boundaries
        // rather than elapsed time, and it is negative once expiry has passed.
        val daysRemain = TimeUnit.MILLISECONDS.toDays(
            expiryDate,
        ) - TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis())
        // With no configured window the threshold is 0, so only an expiry today or earlier counts
        // as ending.
        val trialEndingWindowThreshold = remoteAppConfig.downloadWindowConfig?.expiryWindow?.durationMillis ?: 0L
        return daysRemain <= TimeUnit.MILLISECONDS.toDays(trialEndingWindowThreshold)
    }

    /**
     * Any failure, such as a missing file, is logged and returned as null.
     */
    @Suppress("TooGenericExceptionCaught", "SwallowedException")
    fun readAssetText(context: Context, fileName: String): String? {
        val assetManager = context.resources.assets
        return try {
            assetManager.open(fileName).bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            AppLogger.logError(
                AppUtils::class.java.simpleName,
                "Exception caught while reading file from assets: ${e.message}",
            )
            null
        }
    }

    fun applyTabletOrientation(activity: AppCompatActivity?) {
        val packageManager = activity?.packageManager
        // A missing activity or a leanback device keeps its orientation. Otherwise a smallest
        // width of 600dp or more allows full-sensor rotation, and anything smaller locks to
        // portrait.
        if (activity == null || packageManager == null || packageManager.hasLeanbackFeature()) {
            return
        }

        activity.requestedOrientation = if (UiUtils.getScreenSizeCategory(activity) == ScreenWidthClass.SW_600) {
            ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }
}
