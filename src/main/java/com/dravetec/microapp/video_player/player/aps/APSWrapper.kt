/*
 * Requests Amazon Fire TV ad bids for a piece of content and returns the ad-server targeting
 * parameters as a Single. getBids picks a slot from the premiere age and the content type,
 * describes the content as JSON through buildJsonContent, and starts the request. The request's
 * callback completes a fresh SingleSubject. A failure, an empty response or no answer within
 * TIMEOUT each lead to an empty map, because errors are replaced by an empty map instead of ending
 * the Single.
 */
package com.dravetec.microapp.video_player.player.aps

import com.amazon.device.ads.aftv.AdBreakPattern
import com.amazon.device.ads.aftv.AmazonFireTVAdCallback
import com.amazon.device.ads.aftv.AmazonFireTVAdRequest
import com.amazon.device.ads.aftv.AmazonFireTVAdResponse
import com.dravetec.core.AppClass
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import android.text.TextUtils
import android.util.Log

import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.concurrent.TimeUnit

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.SingleSubject

object APSWrapper {

    /**
     * Replaced by each getBids call with that call's subject.
     */
    private var adsSubject: SingleSubject<Map<String, String>> = SingleSubject.create<Map<String, String>>()


    @Suppress("LongParameterList")
    fun getBids(
        apsKeys: APSKeys,
        id: String?,
        rating: String?,
        length: Int?,
        premiereDate: Long?,
        contentType: String?,
        genres: List<String>?
    ): Single<Map<String, String>> {
        // Each call creates its own subject, so each request's callback completes only its own
        // Single. A SingleSubject keeps only its first result.
        val subject = SingleSubject.create<Map<String, String>>()
        adsSubject = subject
        var slotId = apsKeys.apsSlotAmc36
        val currentDate = Calendar.getInstance()
        // A null premiereDate counts as 0, so it always gets the older-content slot. A future date
        // gives a negative age and keeps apsSlotAmc36.
        if ((currentDate.timeInMillis - (premiereDate ?: 0)) > PREMIERE_AGE) {
            slotId = apsKeys.apsSlotAmc16
        }

        // Content type overrides the age choice. "movie" and "extra" select their own slots, and
        // any other value or null keeps the age-based slot. For example, an episode two days old
        // gets apsSlotAmc36.
        when (contentType) {
            TYPE_VIDEO_MOVIE -> {
                slotId = apsKeys.apsSlotAmc57
            }

            TYPE_VIDEO_EXTRA -> {
                slotId = apsKeys.apsSlotAmcPreroll
            }
        }

        val adBreakPattern = AdBreakPattern.builder()
            .withId(slotId)
            .withJsonString(
                buildJsonContent(
                    id = id,
                    rating = rating,
                    length = length?.toString(),
                    genres = genres

                )
            )
            .build()

        AmazonFireTVAdRequest.builder()
            .withAppID(apsKeys.applicationId)
            .withContext(AppClass.appContext)
            .withAdBreakPattern(adBreakPattern)
            .withTimeOut(TIMEOUT)
            .withCallback(object : AmazonFireTVAdCallback {
                override fun onFailure(abResponse: AmazonFireTVAdResponse) {
                    Log.d(this.javaClass.simpleName, "onFailure: ${abResponse.reasonString}")
                    // Failure completes with an empty map instead of an error, so the caller goes
                    // on without targeting.
                    subject.onSuccess(mutableMapOf())
                }

                override fun onSuccess(abResponse: AmazonFireTVAdResponse) {
                    Log.d(this.javaClass.simpleName, "onSuccess ")
                    val arrAmznSlots = ArrayList<String>()
                    val pairList = abResponse.adServerTargetingParams
                    val targetingParams = mutableMapOf<String, String>()
                    // With a null or empty list the map stays empty and has no amznslots key.
                    if (pairList != null && pairList.isNotEmpty()) {
                        for (pair in pairList) {
                            // amznslots values are collected and joined, so "a" and "b" become
                            // "a,b". For any other key, a repeated key keeps its last value.
                            if (pair.key == "amznslots") {
                                arrAmznSlots.add(pair.value)
                            } else {
                                targetingParams[pair.key] = pair.value
                            }
                        }
                        val amznSlots = TextUtils.join(",", arrAmznSlots)
                        targetingParams["amznslots"] = amznSlots
                    }
                    subject.onSuccess(targetingParams)

                }
            })
            .withTestFlag(false)
            .build()
            .executeRequest()

        // Times out after TIMEOUT ms and falls back to an empty map
        return subject.timeout(TIMEOUT, TimeUnit.MILLISECONDS, Schedulers.computation())
            .onErrorReturnItem(Collections.emptyMap())

    }

    private fun buildJsonContent(
        id: String?,
        rating: String?,
        length: String?,
        genres: List<String>?
    ): String {

        // Builds {"content": {id, rating, genre, category, length}}. Null genres give an empty
        // genre array.
        val jsonObject = JsonObject()
        val contentObject = JsonObject()
        val genre = JsonArray()
        val category = JsonArray()

        genres?.forEach {
            genre.add(it)
        }

        // static value
        category.add("IAB24")
        contentObject.addProperty("id", id)
        contentObject.addProperty("rating", rating)
        contentObject.add("genre", genre)
        contentObject.add("category", category)
        contentObject.addProperty("length", length)
        jsonObject.add("content", contentObject)

        return jsonObject.toString()
    }

    /**
     * 4 days in milliseconds
     */
    private const val PREMIERE_AGE = 345600000

    /**
     * Time in milliseconds to wait for the ad response.
     * After it the subject times out and an empty map is returned.
     */
    private const val TIMEOUT = 1500L

    /**
     * Matched exactly and case-sensitively against contentType in getBids.
     */
    private const val TYPE_VIDEO_MOVIE = "movie"
    private const val TYPE_VIDEO_EXTRA = "extra"
}
