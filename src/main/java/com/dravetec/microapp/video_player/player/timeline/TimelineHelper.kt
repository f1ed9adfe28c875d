package com.dravetec.microapp.video_player.player.timeline

import com.dravetec.microapp.video_player.model.AdBreakInfo
import com.dravetec.microapp.video_player.model.AdInfo
import com.brightcove.player.event.Event
import com.brightcove.player.event.EventEmitter
import com.brightcove.ssai.ad.b
import com.brightcove.ssai.ad.f
import com.brightcove.ssai.timeline.h

internal class TimelineHelper {
    private var eventEmitter: EventEmitter? = null
    private var timeline: h? = null

    fun setup(eventEmitter: EventEmitter) {
        this.eventEmitter = eventEmitter
        subscribeOnAdDataReadyEvent()
    }

    /**
     * Assumes both properties are present and Int, or the cast throws. Example: duration 30000,
     * playhead 12000 gives 18000.
     */
    fun calculateAdBreakCountDown(event : Event) : Long{
        val videoDuration = event.properties["duration"] as Int
        val playHeadPosition = event.properties["progressBarPlayheadPosition"] as Int
        return videoDuration.toLong() - playHeadPosition
    }

    /**
     * Until a timeline arrives, the position passes through unchanged.
     */
    fun getVideoProgress(nonAdPlayheadPosition: Long) =
        timeline?.g(nonAdPlayheadPosition) ?: nonAdPlayheadPosition

    /**
     * Reports false until the timeline is set.
     */
    fun isAdPlaying(playHeadPosition: Long): Boolean =
        timeline?.i(playHeadPosition) ?: false

    fun getVideoLength(): Long? = timeline?.getContentLength()

    fun getAdBreaksOrNull(): List<AdBreakInfo>? = timeline?.c()?.map { pod ->
        convertToAdBreakInfo(pod, null)
    }

    fun getAdInfoAt(playHead: Long): AdBreakInfo? {
        val adSlot = timeline?.b(playHead)
        val adPod = adSlot?.c()
        val adBreakSlot = adPod?.g(playHead)

        return convertToAdBreakInfo(adPod, adBreakSlot)
    }

    /**
     * A null pod or slot zeroes those fields. A slot missing from the pod gives index -1, so
     * adPosition becomes 1, the same as the first ad.
     */
    private fun convertToAdBreakInfo(adPod: f?, adBreakSlot: b?): AdBreakInfo {
        val adsCount    = adPod?.h()?.size ?: 0
        val adStartTime = adBreakSlot?.e() ?: 0L
        val adEndTime   = adBreakSlot?.d() ?: 0L
        val adPosition  = adPod?.h()?.indexOf(adBreakSlot) ?: 0
        val adDuration = adPod?.let { (it.d() - it.e()) } ?: 0L

        return AdBreakInfo(
            adsCount    = adsCount,
            adPodType   = adPod?.e() ?: 0L,
            adIndex     = adPod?.d() ?: 0L,
            savingsInMillis = adPod?.j() ?: 0L,
            adDuration = adDuration,
            adInfo      = AdInfo(
                adPosition  = adPosition + 1,
                adStartTime = adStartTime,
                adEndTime   = adEndTime
            )
        )
    }

    private fun subscribeOnAdDataReadyEvent() {
        // Only the first adDataReady event sets the timeline. Later ones are ignored.
        eventEmitter?.once("adDataReady") { event ->
            timeline = event.getProperty("vmapTimeline", h::class.java)
        }
    }
}
