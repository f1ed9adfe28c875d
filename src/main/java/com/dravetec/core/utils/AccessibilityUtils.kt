/*
 * Reports whether audio descriptions are requested, giving false when the AccessibilityManager
 * service is unavailable.
 */
package com.dravetec.core.utils

import android.content.Context
import android.view.accessibility.AccessibilityManager

object AccessibilityUtils {
    fun isAudioDescriptionEnabled(context: Context): Boolean =
        context
            .getSystemService(AccessibilityManager::class.java)
            ?.isAudioDescriptionRequested ?: false
}
