package com.dravetec.core.extensions

import android.accessibilityservice.AccessibilityServiceInfo
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Parcelable
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.dravetec.core.styling.model.entity.ResolvedStyle
import com.dravetec.core.utils.AppLogger
import com.dravetec.core.utils.AppUtils
import java.text.CharacterIterator
import java.text.StringCharacterIterator
import java.util.Locale
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job

fun isNetworkConnected(context: Context?): Boolean {
    val connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
    // activeNetwork needs API 23, so older devices use the deprecated activeNetworkInfo.
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        connectivityManager.activeNetworkInfo?.isConnected ?: false
    } else {
        val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // This checks only that the network offers internet access, not that access was validated.
        networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
    }
}

/**
 * Returns true if a Wi-Fi network is currently connected.
 */
@Suppress("DEPRECATION")
fun isWifiConnected(context: Context?): Boolean {
    // With a safe cast, a null context or a missing service yields false.
    val connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    return connectivityManager?.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.isConnected ?: false
}

@SuppressLint("HardwareIds")
fun ContentResolver.getAndroidId(): String? =
    Settings.Secure.getString(this, Settings.Secure.ANDROID_ID)

/**
 * Returns the Android ID, falling back to the device serial when it is not available.
 */
@Suppress("DEPRECATION")
@SuppressLint("HardwareIds")
fun ContentResolver.getDeviceId(): String =
    getAndroidId() ?: Build.SERIAL

fun Context.getAppVersionName(): String {
    // If the package lookup fails, an empty string is returned instead of throwing.
    return try {
        this.packageManager.getPackageInfo(packageName, 0).versionName
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        ""
    }
}

/**
 * Returns the symmetric difference between two collections
 * (elements that are in either collection but not in both)
 */
fun <E> Collection<E>.symmetricDifference(other: Collection<E>): Set<E> {
    // subtract returns sets, so duplicates collapse. For example, [1,2,2,3] against [3,4] gives
    // {1,2,4}.
    val set = this subtract other.toSet()
    val otherSet = other subtract this.toSet()

    return set union otherSet
}

/**
 * Sends an accessibility announcement through the AccessibilityManager if it is enabled.
 *
 * @param message The message to announce for accessibility.
 */
fun Context.sendAccessibilityAnnouncement(message: String) {
    // The public constructor exists from API 30. Older versions must use the pooled obtain().
    val accessibilityAnnouncement =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            AccessibilityEvent()
        } else {
            @Suppress("DEPRECATION")
            AccessibilityEvent.obtain()
        }

    accessibilityAnnouncement.apply {
        eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
        className = this@sendAccessibilityAnnouncement.javaClass.name
        packageName = this@sendAccessibilityAnnouncement.packageName
        text.add(message)
    }

    (this.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager)?.let {
        // The event is sent only while accessibility is enabled, because the manager throws
        // IllegalStateException otherwise.
        if (it.isEnabled) {
            it.sendAccessibilityEvent(accessibilityAnnouncement)
        }
    }
}

/**
 * Returns a boolean indicating whether a spoken-feedback accessibility service (screen reader) is enabled.
 */
fun Context?.isScreenReaderEnabled(): Boolean {
    val accessibilityManager = this?.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
    // isEnabled is also true for non-spoken services, so the list is filtered to spoken feedback.
    return accessibilityManager?.isEnabled == true &&
            accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN).isNotEmpty()
}

/**
 * Checks if the device has the leanback feature (e.g., Android TV)
 * and is NOT an Amazon Fire TV device.
 *
 * @return `true` if this is a Leanback feature (Android TV), but NOT an Amazon Fire TV device,
 *         `false` otherwise.
 */
fun PackageManager.isLeanbackNotFireTv(): Boolean {
    return this.hasLeanbackFeature() && !this.isFireTv()
}

fun PackageManager.hasLeanbackFeature(): Boolean = hasSystemFeature(PackageManager.FEATURE_LEANBACK)

/**
 * Either check alone marks a Fire TV. The model test is a case-sensitive substring match.
 */
fun PackageManager.isFireTv() = Regex("AFTN").containsMatchIn(Build.MODEL) ||
        hasSystemFeature("amazon.hardware.fire_tv")

/**
 * Checks if the device is an Amazon Kindle Fire tablet.
 */
fun isKindleFire(): Boolean =
    Regex("amazon").containsMatchIn(Build.MANUFACTURER.lowercase(Locale.ROOT)) &&
            (Build.MODEL == "Kindle Fire" || Build.MODEL.startsWith("KF"))

fun Intent?.logIntentExtras() {
    val tag = Intent::class.java.simpleName
    AppLogger.logDebug(tag, "data - ${this?.data}")
    // Nothing beyond data is logged when the intent is null or carries no extras.
    this?.extras?.keySet()?.forEach { key ->
        AppLogger.logDebug(tag, "extra key - $key , value ${this?.extras?.get(key)}")
    }
}

fun Intent?.excludeActivityFromChooser(activity: Activity?) {
    // From API 24 the extra hides the activity from a chooser. Older versions and a null activity
    // leave the intent unchanged.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity != null) {
        this?.putExtra(
            Intent.EXTRA_EXCLUDE_COMPONENTS,
            arrayOf<Parcelable>(
                ComponentName(activity, activity.javaClass)
            )
        )
    }
}

/**
 * Cancels the job if it is still active.
 */
fun Job.cancelIfActive() {
    if (isActive) {
        cancel()
    }
}

fun ViewGroup.hasChildWithId(viewId: Int): Boolean {
    // Only direct children are checked, not deeper descendants.
    for (i in 0 until childCount) {
        val child = getChildAt(i)

        if (child.id == viewId) {
            return true
        }
    }

    return false
}

/**
 * This is null before the fragment has a view, or when its parent is not a View.
 */
fun Fragment.getParentViewId(): Int? = (view?.parent as? View)?.id

/**
 * An empty string stays empty, so no lone "." is produced.
 */
fun String.withTrailingDot(): String = if (this.isNotEmpty()) "$this." else ""

fun View.applySpacingAsPadding(space: ResolvedStyle) {
    // Relative padding swaps start and end in RTL layouts. toInt() truncates rather than rounds.
    setPaddingRelative(
        AppUtils.dpToPx(space.start, resources).toInt(),
        AppUtils.dpToPx(space.top, resources).toInt(),
        AppUtils.dpToPx(space.end, resources).toInt(),
        AppUtils.dpToPx(space.bottom, resources).toInt()
    )
}

fun View.pxToSp(context: Context, px: Float): Float {
    // scaledDensity includes the user's font scale. For example, 30 px at 3.0 gives 10 sp.
    val scaledDensity = context.resources.displayMetrics.scaledDensity
    return px / scaledDensity
}

fun ConstraintLayout.LayoutParams.applyGravityConstraints(gravity: String?) {
    // Constraints are only ever set, never cleared, so applying a second gravity keeps the earlier
    // ones. A null gravity takes the else branch.
    when (gravity) {
        "bottom_right" -> {
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        }
        "bottom_center" -> {
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        }
        "center" -> {
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        }
        "bottom_left" -> {
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        }
        else -> {
            // Any other gravity is placed at the top end of the parent
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        }
    }
}

fun String.replaceHyphens(text: String): String = text.replace("-", " ")

/**
 * Extension function that moves accessibility focus to the view.
 */
fun View.announceAccessibilityFocus() {
    sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
    sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED)
}

/**
 * Resumes the continuation with [value] only while it is still active.
 * */
fun <T> CancellableContinuation<T>.resumeIfActive(value: T) {
    // This guards against the IllegalStateException from a second resume. A value arriving after
    // cancellation or completion is dropped.
    if (isActive) {
        resumeWith(Result.success(value))
    }
}

fun <T> Throwable.toFailureResult(): Result<T> {
    return Result.failure(this)
}


/**
 * Extension function to convert a value to a successful Result
 */
fun <T> T.toSuccessResult(): Result<T> {
    return Result.success(this)
}

/**
 * Checks if a nullable Boolean is null or false
 *
 * @param booleanValue The nullable boolean to check
 * @return true if the boolean is null or false, false otherwise
 */
fun isNullOrFalse(booleanValue: Boolean?): Boolean {
    return booleanValue == null || booleanValue == false
}

/**
 * Checks if a nullable Boolean is true
 *
 * @param booleanValue The nullable boolean to check
 * @return true if the boolean is true, false otherwise
 */
fun isTrue(booleanValue: Boolean?): Boolean {
    return !isNullOrFalse(booleanValue)
}


/**
 * Converts a byte count to a human-readable string with appropriate units (B, kB, MB, etc.).
 * 
 * @param bytes The number of bytes to convert.
 * @return Human-readable string representation with appropriate unit (e.g., "1.5 MB", "2.3 kB").
 */
fun humanReadableByteCount(bytes: Long): String {
    // Magnitudes under 1000 print as whole bytes with no decimal, for example "999 B".
    if (bytes > -1000 && bytes < 1000) {
        return "$bytes B"
    }
    // This starts at 'k' because values under 1000 returned earlier. Each division by 1000
    // advances one unit letter.
    val ci: CharacterIterator = StringCharacterIterator("kMGTPE")
    var absoluteBytes = bytes
    // The loop stops below 999950, not 1000000, so rounding never prints "1000.0". For example,
    // 999949 prints "999.9 kB", while 999950 is divided to 999 and prints "1.0 MB".
    while (absoluteBytes <= -999950 || absoluteBytes >= 999950) {
        absoluteBytes /= 1000
        ci.next()
    }
    // The sign is kept, so -1500 prints "-1.5 kB". The default locale picks the decimal separator.
    return String.format("%.1f %cB", absoluteBytes / 1000.0, ci.current())
}
