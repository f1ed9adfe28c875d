package com.dravetec.microapp.video_player.player.dataloader

import com.dravetec.casting.BaseCasting
import com.dravetec.casting.CastingMediaCallback
import com.dravetec.casting.model.CastingRequestModel
import com.dravetec.casting.model.CastingVideoData
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.m15.auth.model.TveUser
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.core.component.inject

/**
 * Loads the title as local playback does, then plays it on the connected Cast device instead of
 * the phone: CastingSuccess once the receiver has loaded it, CastingError when the title could not
 * be loaded.
 */
internal class ChromecastVideoDataLoader : VideoDataLoader() {

    private val castingManager: BaseCasting by inject()

    private val config: LocalAppConfig by inject()

    override suspend fun loadVideoData(
        playerId: String,
        publisherId: String,
        videoId: String
    ): VideoLoadingResult {
        val loader = OnlineVideoDataLoader()
        val result = loader.loadVideoData(playerId, publisherId, videoId)
        if (result is VideoLoadingError) return CastingError
        if (result !is VideoLoadingSuccess) return result
        val model = result.videoPlayerModel
        val data = model.videoData
        // The receiver asks the playback service with the request model as the casting service builds it; its
        // next video (the up next's page) is what the casting service casts at the end.
        val nextVideoUrl = model.upNextModel?.watchNextVideoButton?.navigationRoute?.endpoint
        val request = CastingRequestModel.Builder().token(authenticationRepository.getSessionId()).shortMediaToken(loader.mediaToken)
            .nId(data?.nId?.toIntOrNull()).bcAccountId(remoteConfig.brightcove?.accountId).videoId(data?.videoId)
            .playerId(remoteConfig.brightcove?.playerId).playbackServiceUrl("${remoteConfig.endpoints.baseUrl}playback-id/api/v1")
            .isLive(model.metadata?.isLive ?: false).deviceId(config.deviceUUID)
            .networkCode(remoteConfig.network?.networkCode).tenant(config.tenant).platform(config.platform)
            .nextVideoUrl(nextVideoUrl).apply {
                // The TV provider's fields, for a TV-provider viewer only.
                (authenticationRepository.config as? TveUser)?.let { tveUser ->
                    adobeId(tveUser.adobeId)
                    accountId(tveUser.adobeId)
                    shortname(tveUser.mvpdProviderId)
                    concurrencyMonitoring(tveUser.isConcurrencyMonitoringEnabled)
                    hbaStatus(tveUser.hbaStatus)
                }
                // livestreamId is only set for live content, and reuses the video id.
                if (model.metadata?.isLive == true) livestreamId(data?.videoId)
            }.build()
        val castingData = CastingVideoData(
            nId = data?.nId?.toIntOrNull(),
            videoId = data?.videoId,
            title = data?.title,
            subtitle = data?.subtitle,
            imageUrl = data?.castingPosters ?: data?.posterImageUrl,
            videoPosition = data?.playbackStartTime,
            autoPlay = true,
            isVOD = model.metadata?.isLive != true,
            contentType = data?.contentType,
            seriesId = data?.seriesID,
            customMetaData = request.toJsonObject(),
            nextVideoUrl = nextVideoUrl,
        )
        return suspendCancellableCoroutine { continuation ->
            castingManager.refreshCasting(castingData, object : CastingMediaCallback {
                override fun onCastingMediaLoaded() {
                    if (continuation.isActive) continuation.resume(CastingSuccess)
                }

                override fun onCastingMediaFailed() {
                    if (continuation.isActive) continuation.resume(CastingError)
                }
            })
        }
    }
}
