/*
 * Records stitched ad breaks from player events and converts positions between the stitched stream
 * and the content timeline. adStarted appends an AdPoint and sets isAdPlaying. adCompleted,
 * adFailed and clear reset that flag. The position helpers read the recorded list, and clear
 * empties it.
 */
package com.dravetec.microapp.video_player.player.ad

import com.brightcove.player.event.Event

class AdHelper {

    var isAdPlaying = false
        private set

    /**
     * Kept in the order adStarted was called. getAdTime treats every earlier entry as an ad that
     * plays before this one.
     */
    private var adPoints: MutableList<AdPoint> = mutableListOf()

    fun adCompleted() {
        isAdPlaying = false
    }

    fun adFailed() {
        isAdPlaying = false
    }

    fun adStarted(adEvent: Event) {
        isAdPlaying = true
        // Both properties must be Int values. A missing value or a value of another type makes the
        // cast throw after isAdPlaying is already true but before the ad is recorded.
        val adDuration =
            adEvent.properties[AD_DURATION_PROPERTY_KEY] as Int
        val adStartTime =
            adEvent.properties[AD_STITCHED_POSITION_PROPERTY_KEY] as Int
        val adPoint = AdPoint(
            adDuration.toLong(),
            adStartTime.toLong()
        )
        adPoints.add(adPoint)
    }

    fun calculateAdCountDown(event: Event): Int {
        val adDuration = event.properties[AD_DURATION_PROPERTY_KEY] as Int
        val adCountDown = event.properties[AD_PROGRESS_PROPERTY_KEY] as Int
        // Gives the remaining ad time. For example, duration 30000 and progress 12000 give 18000.
        return adDuration - adCountDown
    }

    fun calculateContentPosition(originalPosition: Long): Long {
        // Subtracts the time of all recorded ads, not only earlier ones. With ads of 30 and 20, a
        // position of 200 becomes 150, while 40 stays 40.
        return if (originalPosition >= getAdsDurationSum()) {
            originalPosition - getAdsDurationSum()
        } else {
            originalPosition
        }
    }

    fun clear() {
        isAdPlaying = false
        adPoints.clear()
    }

    fun deleteFutureAdsIfExist(currentPosition: Long) {
        val iterator = adPoints.iterator()
        while (iterator.hasNext()) {
            if (getAdTime(iterator.next()) > currentPosition) iterator.remove()
        }
    }

    private fun getAdTime(ad: AdPoint): Long {
        var adOffset: Long = 0
        // Converts a stitched start into content time. For example, entries (30, 0) and (20, 130)
        // put the second ad at 130 - 30 = 100. indexOf finds the first equal entry.
        for (i in 0 until adPoints.indexOf(ad)) {
            adOffset += adPoints[i].duration
        }
        return ad.startTime - adOffset
    }

    private fun getAdsDurationSum(): Long {
        var sum: Long = 0
        for (ad in adPoints) {
            sum += ad.duration
        }
        return sum
    }

    companion object {
        const val AD_MARKERS_PROPERTY_KEY = "markerList"
        const val AD_DURATION_PROPERTY_KEY = "duration"
        const val AD_PROGRESS_PROPERTY_KEY = "progressBarPlayheadPosition"
        const val AD_STITCHED_POSITION_PROPERTY_KEY = "stitchedPosition"
    }
}
