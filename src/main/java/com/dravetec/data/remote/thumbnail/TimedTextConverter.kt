/*
 * Parses a timed-text body into a map from each cue's start time in milliseconds to its text line.
 * convert splits the body into lines and walks them in three-line blocks. parseCue turns a timing
 * line and a text line into a pair, and parseTime reads the start stamp with one of two shared UTC
 * formats.
 */
package com.dravetec.data.remote.thumbnail

import com.dravetec.core.utils.AppLogger
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import okhttp3.ResponseBody
import retrofit2.Converter

class TimedTextConverter : Converter<ResponseBody, Map<Long, String?>> {
    override fun convert(responseBody: ResponseBody): Map<Long, String?> {
        val content = responseBody.use { it.string() }
        return content
            .split("\n")
            .let {
                // Each cue occupies three lines: timing line, text line and a separator
                (1..it.size - 3 step 3).map { idx ->
                    parseCue(it[idx.inc()], it[idx.inc().inc()])
                }.toMap()
            }
    }

    fun parseCue(line1: String, line2: String): Pair<Long, String> {
        val time = line1.split(" --> ").let {
            // A timing line without exactly one " --> " separator throws here, outside the try, so
            // the whole conversion fails.
            require(it.size == 2) { "Illegal line1: $line1" }
            it.first()
        }.run {
            // Failures to parse the start stamp, including unsupported lengths, are logged and
            // mapped to 0, so several bad cues collide on key 0.
            try {
                parseTime(this.trim())?.time ?: 0L
            } catch (e: Exception) {
                AppLogger.logWarning(TimedTextConverter::class.java.simpleName, "Illegal line1: $line1")
                0L
            }
        }
        return time to line2
    }

    companion object {
        private val shortTimeFormat: SimpleDateFormat =
            SimpleDateFormat("mm:ss.SSS", Locale.US).apply {
                // UTC makes Date.time equal to the stamp read as an offset, so "01:02.500" gives
                // 62500.
                timeZone = TimeZone.getTimeZone("UTC")
            }
        private val longTimeFormat: SimpleDateFormat =
            SimpleDateFormat("HH:mm:ss.SSS", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }

        /**
         * The format is chosen by length: 9 characters for "mm:ss.SSS" and 12 for "HH:mm:ss.SSS".
         */
        @Throws(ParseException::class)
        fun parseTime(timeStr: String): Date? = when (timeStr.length) {
            // SimpleDateFormat holds mutable parse state, and these instances are shared by all
            // callers, so each parse locks its format.
            9 -> synchronized(shortTimeFormat) { shortTimeFormat.parse(timeStr) }
            12 -> synchronized(longTimeFormat) { longTimeFormat.parse(timeStr) }
            else -> throw IllegalArgumentException("Illegal time format: $timeStr")
        }
    }
}
