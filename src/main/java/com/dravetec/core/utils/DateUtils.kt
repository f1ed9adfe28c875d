/*
 * Formats and parses times with SimpleDateFormat, builds pattern strings for timers and durations,
 * and does small progress and minute arithmetic. A new formatter is created on each call, and
 * formatUtcMillis is the only method that sets a time zone itself.
 */
package com.dravetec.core.utils

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object DateUtils {
    /**
     * Returns the UTC calendar day, which can differ from the device's local day near midnight.
     */
    fun getTodayDate(): String {
        val dateFormat = "yyyy-MM-dd"
        val time = Date()
        return formatUtcMillis(time.time, dateFormat)
    }

    fun getTomorrowDate(): String {
        val dateFormat = "yyyy-MM-dd"
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, 1) // number of days to add
        return formatUtcMillis(calendar.timeInMillis, dateFormat)
    }

    fun getCurrentTimeSeconds(): Long = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())

    fun formatUtcMillis(
        utcMillis: Long,
        dateFormat: String,
    ): String {
        val sdf = SimpleDateFormat(dateFormat, Locale.getDefault())
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return sdf.format(Date(utcMillis))
    }

    /**
     * Formats in the formatter's default time zone, unlike formatUtcMillis.
     */
    fun formatMillis(
        millis: Long,
        dateFormat: String,
        locale: Locale,
    ): String {
        val sdf = SimpleDateFormat(dateFormat, locale)
        return sdf.format(Date(millis))
    }

    fun formatDate(
        date: Long?,
        dateFormat: DateFormat,
    ): String = date?.let { dateFormat.format(date) } ?: ""

    /**
     * Exactly 3600000 ms gives "HH:mm:ss"; 3599999 ms gives "mm:ss".
     */
    fun getTimerPattern(timeToCompleteMillis: Long): String =
        if (timeToCompleteMillis >= TimeUnit.HOURS.toMillis(1)) {
            "HH:mm:ss"
        } else {
            "mm:ss"
        }

    /**
     * Returns 0 when the text doesn't match the pattern; the text is read in the default time
     * zone.
     */
    fun parseTimestamp(timeStamp: String, pattern: String): Long {
        var resultDate: Date? = null

        val sdf = SimpleDateFormat(pattern, Locale.getDefault())
        try {
            resultDate = sdf.parse(timeStamp)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return resultDate?.time ?: 0
    }

    /**
     * For 30000 and 120000 this returns 25.0; a zero or negative value on either side gives 0.
     */
    fun calculatePercentage(
        seekTime: Long,
        runTime: Long,
    ): Float {
        with(seekTime) {
            return if (seekTime > 0 && runTime > 0) {
                (seekTime / runTime.toFloat()) * 100
            } else {
                0f
            }
        }
    }

    /**
     * Gives whole minutes, truncated: 119999 ms gives 1, and zero or negative gives 0.
     */
    fun millisToMinutes(
        millis: Long,
    ): Int = (if (millis > 0) millis / 60000 else 0).toInt()

    /**
     * Returns a duration pattern that shows only the seconds, minutes and hours the given length needs.
     */
    fun getDurationPattern(positionMillis: Long): String =
        when {
            // The boundaries are exclusive: 60000 ms already uses the minutes pattern.
            positionMillis < TimeUnit.MINUTES.toMillis(1) -> "ss 'seconds'"
            positionMillis < TimeUnit.HOURS.toMillis(1) -> "mm 'minutes' ss 'seconds'"
            else -> "HH 'hours' mm 'minutes' ss 'seconds'"
        }
}
