/*
 * Gives loggers a single log routine that shortens long tags on older Android versions and splits
 * oversized messages into numbered logcat lines.
 */
package com.dravetec.core.utils

import android.os.Build
import android.util.Log

abstract class BaseLogger(
    sdkVersion: Int,
    private val maxMessageLength: Int,
    private val maxTagLength: Int,
) : Logger {
    private val tagFormatter =
        if (sdkVersion >= Build.VERSION_CODES.O) {
            IdentityTagFormatter
        } else {
            // With maxTagLength 23: length is 20, half is 10 and remainder is 0, so a 30-char tag
            // keeps its first 10 and last 10 chars around "..." for 23 in total.
            val length = maxTagLength - 3 // 3 for "..."
            val half = length / 2
            val remainder = length % 2
            { tag: String ->
                if (tag.length > maxTagLength) tag.replaceRange(half + remainder, tag.length - half, "...") else tag
            }
        }

    protected fun log(
        priority: Int,
        tag: String,
        msg: String,
    ) {
        val formatTag = tagFormatter(tag)
        // At a limit of 4000, a 9000-char message prints three lines prefixed {0}, {1} and {2}.
        if (msg.length > maxMessageLength) {
            msg
                .chunked(maxMessageLength)
                .withIndex()
                .forEach { (i, msgChunk) ->
                    Log.println(priority, formatTag, "{$i} $msgChunk")
                }
        } else {
            Log.println(priority, formatTag, msg)
        }
    }
}
