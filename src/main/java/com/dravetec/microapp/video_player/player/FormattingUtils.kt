/*
 * Turns millisecond durations into text: a countdown label built from caller-supplied format
 * strings, and a spoken-style phrase whose unit words and "and" come from resources.getTitleM15.
 * Both work from whole units and drop any leftover milliseconds.
 */
package com.dravetec.microapp.video_player.player

import com.dravetec.core.message.AmcnResources
import java.util.concurrent.TimeUnit

internal object FormattingUtils {

    /**
     * Minutes are total minutes and seconds are the remainder, e.g. 125000 ms gives 2 and 5, so
     * secondsMinutesFormat receives minutes first, then seconds; under one minute only the seconds
     * reach secondsFormat.
     */
    fun formatAdCountdown(secondsMinutesFormat: String, secondsFormat: String, millis: Long): String {
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(minutes)
        return if (minutes > 0) {
            String.format(secondsMinutesFormat, minutes, seconds)
        } else {
            String.format(secondsFormat, seconds)
        }
    }


    fun formatTimestampToVoiceOverDescription(millis: Long, resources: AmcnResources): String {
        // Hours are not wrapped at 24, so 90000000 ms gives 25 hours.
        val hours = TimeUnit.MILLISECONDS.toHours(millis)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60

        // Zero units are dropped and singular or plural words are picked per unit, e.g. 3725000 ms
        // gives "1 hour", "2 minutes", "5 seconds".
        val formattedParts: List<String> = listOf(
            if (hours > 0) "$hours ${resources.getTitleM15(if (hours == 1L) "hour" else "hours")}" else "",
            if (minutes > 0) "$minutes ${resources.getTitleM15(if (minutes == 1L) "minute" else "minutes")}" else "",
            if (seconds > 0) "$seconds ${resources.getTitleM15(if (seconds == 1L) "second" else "seconds")}" else ""
        ).filter { it.isNotBlank() }
        
        // Parts are joined as "A", "A and B" or "A, B and C"; with no parts, as for anything under
        // one second, the result is an empty string.
        return when (formattedParts.size) {
            1 -> formattedParts[0]
            2 -> "${formattedParts[0]} ${resources.getTitleM15("and")} ${formattedParts[1]}"
            3 -> "${formattedParts[0]}, ${formattedParts[1]} ${resources.getTitleM15("and")} ${formattedParts[2]}"
            else -> ""
        }
    }

}
