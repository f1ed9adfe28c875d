/*
 * Tracks ad timing for the player using a timeline delivered by the first adDataReady event after
 * setup. The queries read it when present and fall back otherwise: progress returns its input,
 * isAdPlaying is false, and the length and ad break list are null. Ad pod and slot lookups become
 * AdBreakInfo, with absent values replaced by zero.
 */
package com.dravetec.microapp.video_player.player.timeline

import com.dravetec.microapp.video_player.model.AdBreakInfo
import com.dravetec.microapp.video_player.model.AdInfo
import com.brightcove.player.event.Event
import com.brightcove.player.event.EventEmitter
import com.brightcove.ssai.ad.AdBreakSlot
import com.brightcove.ssai.ad.AdPod
import com.brightcove.ssai.timeline.Timeline

internal class TimelineHelper {
    private var eventEmitter: EventEmitter? = null
    private var timeline: Timeline? = null

    fun setup(eventEmitter: EventEmitter) {
        this.eventEmitter = eventEmitter
        subscribeOnAdDataReadyEvent()
    }

    /**
     * Both properties must be present as Int or the casts fail; duration 30000 with playhead 12000
     * gives 18000.
     */
    fun calculateAdBreakCountDown(event : Event) : Long{
        val videoDuration = event.properties["duration"] as Int
        val playHeadPosition = event.properties["progressBarPlayheadPosition"] as Int
        return videoDuration.toLong() - playHeadPosition
    }

    fun getVideoProgress(nonAdPlayheadPosition: Long) =
        timeline?.getOriginalPosition(nonAdPlayheadPosition) ?: nonAdPlayheadPosition

    fun isAdPlaying(playHeadPosition: Long): Boolean =
        timeline?.isInAdBlock(playHeadPosition) ?: false

    fun getVideoLength(): Long? = timeline?.getContentLength()

    /**
     * No slot is resolved here, so every entry carries zero ad start and end times.
     */
    fun getAdBreaksOrNull(): List<AdBreakInfo>? = timeline?.getAdPods()?.map { pod ->
        convertToAdBreakInfo(pod, null)
    }

    /**
     * Always returns an AdBreakInfo; outside an ad block every field is zero except adPosition,
     * which becomes 1.
     */
    fun getAdInfoAt(playHead: Long): AdBreakInfo? {
        val adSlot = timeline?.findBlockAt(playHead)
        val adPod = adSlot?.getPod()
        val adBreakSlot = adPod?.getAdBreakAt(playHead)

        return convertToAdBreakInfo(adPod, adBreakSlot)
    }

    private fun convertToAdBreakInfo(adPod: AdPod?, adBreakSlot: AdBreakSlot?): AdBreakInfo {
        val adsCount    = adPod?.getAdBreaks()?.size ?: 0
        val adStartTime = adBreakSlot?.getStartTime() ?: 0L
        val adEndTime   = adBreakSlot?.getEndTime() ?: 0L
        // indexOf is 0-based and the +1 below makes it 1-based; a slot missing from the pod gives
        // -1, so 0.
        val adPosition  = adPod?.getAdBreaks()?.indexOf(adBreakSlot) ?: 0
        // Spans the whole pod, not the slot: start 60000 and end 90000 give 30000.
        val adDuration = adPod?.let { (it.getEndPosition() - it.getStartPosition()) } ?: 0L

        return AdBreakInfo(
            adsCount    = adsCount,
            podStartPosition = adPod?.getStartPosition() ?: 0L,
            podEndPosition = adPod?.getEndPosition() ?: 0L,
            savingsInMillis = adPod?.getSavings() ?: 0L,
            adDuration = adDuration,
            adInfo      = AdInfo(
                adPosition  = adPosition + 1,
                adStartTime = adStartTime,
                adEndTime   = adEndTime
            )
        )
    }

    private fun subscribeOnAdDataReadyEvent() {
        // once registers for the first adDataReady only, so later events do not replace the
        // timeline.
        eventEmitter?.once("adDataReady") { event ->
            timeline = event.getProperty("vmapTimeline", Timeline::class.java)
        }
    }
}
