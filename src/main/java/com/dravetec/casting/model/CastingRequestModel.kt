package com.dravetec.casting.model

import com.google.gson.Gson
import org.json.JSONObject

/**
 * The custom data of a cast load request, which the receiver reads: the tokens and ids it asks the playback
 * service with, the next video and the analytics fields. Each builder call sets its key; a null leaves it out.
 */
class CastingRequestModel private constructor(private val json: JSONObject) {

    fun toJsonObject(): JSONObject = json

    class Builder {
        private val json = JSONObject()

        fun token(token: String?) = put("token", token)
        fun shortMediaToken(shortMediaToken: String?) = put("shortMediaToken", shortMediaToken)
        fun nId(nId: Int?) = put("nId", nId)
        fun bcAccountId(bcAccountId: String?) = put("bcAccountId", bcAccountId)
        fun videoId(videoId: String?) = put("videoId", videoId)
        fun playerId(playerId: String?) = put("playerId", playerId)
        fun playbackServiceUrl(playbackServiceUrl: String?) = put("playbackServiceUrl", playbackServiceUrl)
        fun isLive(isLive: Boolean) = put("isLive", isLive)
        fun deviceId(deviceId: String?) = put("deviceId", deviceId)
        fun networkCode(networkCode: String?) = put("networkCode", networkCode)
        fun tenant(tenant: String?) = put("tenant", tenant)
        fun platform(platform: String?) = put("platform", platform)
        fun nextVideoUrl(nextVideoUrl: String?) = put("nextVideoUrl", nextVideoUrl)
        fun analytics(analytics: AnalyticsData) = put("analytics", JSONObject(Gson().toJson(analytics)))
        fun adobeId(adobeId: String?) = put("adobeId", adobeId)
        fun accountId(accountId: String?) = put("accountId", accountId)
        fun shortname(shortname: String?) = put("shortname", shortname)
        fun concurrencyMonitoring(concurrencyMonitoring: Boolean) = put("concurrencyMonitoring", concurrencyMonitoring)
        fun hbaStatus(hbaStatus: Boolean) = put("hbaStatus", hbaStatus)
        fun livestreamId(livestreamId: String?) = put("livestreamId", livestreamId)

        fun build() = CastingRequestModel(json)

        private fun put(key: String, value: Any?) = apply { json.put(key, value) }
    }
}
