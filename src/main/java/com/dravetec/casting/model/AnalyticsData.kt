package com.dravetec.casting.model

/**
 * The analytics fields a cast load request hands to the receiver's trackers.
 */
data class AnalyticsData(
    val publisherName: String?,
    val propertyName: String?,
    val isClip: Boolean,
    val isPlex: String?,
    val channelName: String?,
    val episodeNumber: String?,
    val mvpdName: String?,
    val plexAffiliateName: String?,
    val episodeId: Int?,
    val mediaId: String?,
    val playheadPostion: String?,
    val sitename: String?,
    val adobeDssId: String?,
    val hbaPackageName: String?,
    val authState: String?,
    val immediate: Boolean,
    val startType: String?,
    val platform: String?,
    val contentId: String?,
    val sessionId: String?,
    val userId: String?,
    val programId: String?,
    val networkId: String?,
    val contentBrand: String?,
    val month: String?,
    val year: String?,
    val segment: String?,
    val qoeId: String?,
    val userDeviceId: String?,
    val deviceId: String?,
    val osName: String?,
)
