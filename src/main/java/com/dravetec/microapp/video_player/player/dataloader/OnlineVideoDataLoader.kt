/*
 * Loads a video for playback in two stages. First it fetches a content manifest through the
 * content use case and maps it into a VideoPlayerModel. Then it requests the playable video
 * payload for that model. loadVideoData runs the whole chain in order: manifest,
 * previously-watched check, analytics, authentication decision, and finally loadVideo, which
 * gathers APS bids and, for TVE users, a token before posting the request. Rx subscriptions are
 * bridged into suspend calls with suspendCancellableCoroutine, and each stage keeps its latest
 * subscription in a disposable field that is cleared before a new request and on cancellation.
 */
package com.dravetec.microapp.video_player.player.dataloader

import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.m15.auth.model.TveUser
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.utils.AppLogger
import com.dravetec.data.remote.model.video.request.AdTags
import com.dravetec.data.remote.model.video.request.VideoRequest
import com.dravetec.domain.usecase.GetVideoUseCase2
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import com.dravetec.microapp.video_player.aps.APSManager
import com.dravetec.microapp.video_player.aps.ApsDataProvider
import com.dravetec.microapp.video_player.model.VideoData
import com.dravetec.microapp.video_player.model.VideoPlayerModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.core.component.get
import org.koin.core.component.inject

internal class OnlineVideoDataLoader : VideoDataLoader() {
    private val loadVideoUseCase: GetVideoUseCase2 by inject()
    /**
     * Converts the fetched ContentModel into the VideoPlayerModel; loadPlayerManifest runs it on
     * the computation scheduler.
     */
    private val dataMapper: Mapper<ContentModel, VideoPlayerModel> by inject()

    /**
     * Decides whether APS bidding is allowed for the content type and supplies the bid string that
     * goes into the ad tags.
     */
    private val apsManager: APSManager by inject()

    private val amcnResources: AmcnResources by inject()

    /**
     * Holds the latest video-payload subscription; loadVideo disposes it before replacing it and
     * when its coroutine is cancelled.
     */
    private var loadVideoDisposable: Disposable? = null

    /** The short media token the last video request carried (a TV-provider viewer's), which a cast hands on. */
    var mediaToken: String? = null
        private set
    /**
     * Holds the latest manifest subscription, managed the same way by loadPlayerManifest.
     */
    private var loadContentDisposable: Disposable? = null

    /**
     * Returns DEFAULT_CONTENT_LANGUAGE ("en") for true, false and null alike.
     */
    private fun getContentLanguage(isContentVideo: Boolean?): String {
        return if (isContentVideo == true) {
            DEFAULT_CONTENT_LANGUAGE
        } else {
            DEFAULT_CONTENT_LANGUAGE
        }
    }

    /**
     * Picks one of three outcomes. An authenticated user always loads, with the TVE flag set from
     * the user type. An unauthenticated user loads without a token only if the video needs no
     * authentication. Otherwise it returns AuthenticationRequired and sends no request. For
     * example, an unauthenticated viewer of a locked video gets AuthenticationRequired.
     */
    private suspend fun chooseVideoLoadingFlow(
        model: VideoPlayerModel,
    ): VideoLoadingResult {
        // Only the second branch reads this; authenticated users skip the check.
        val isAuthenticationNeeded = isVideoRequiresAuthentication(model)
        return when {
            isUserAuthenticated() -> {
                val user = authenticationRepository.config
                // TVE status comes from the runtime type of the config; only a TveUser leads
                // loadVideo to fetch a token.
                val isTVESubscribed = user is TveUser
                loadVideo(model, isTVESubscribed)
            }
            !isUserAuthenticated() && !isAuthenticationNeeded -> {
                loadVideo(model, false)
            }
            else -> {
                // authentication required, but user is not authenticated
                AuthenticationRequired
            }
        }
    }

    private suspend fun loadVideoFromPlaybackService(
        model: VideoPlayerModel
    ): VideoLoadingResult {
        //send user-data to analytics
        model.metadata?.let { sendVideoDataLoaded(it) }
        return chooseVideoLoadingFlow(model)
    }

    private fun sendVideoDataLoaded(analyticsData: AnalyticsMetadataModel) {
        analytics.trackVideoDataLoaded(analyticsData)
    }

    /**
     * The hba flag is the TveUser's hbaStatus, and false for any other config or for null. The
     * advertising ID is read from LocalAppConfig through Koin on every call. The token is null for
     * non-TVE loads.
     */
    private fun createVideoRequestBody(
        token: String?,
        apsTargeting: String,
        isContentVideo: Boolean?,
    ): VideoRequest {
        val user = authenticationRepository.config as? TveUser
        val hbaStatus = user?.hbaStatus ?: false
        val advertisingId = get<LocalAppConfig>().advertisingID
        // apsTargeting is the string from getApsBids, which is empty when APS is not allowed.
        return VideoRequest(
            adobeShortMediaToken = token,
            hba = hbaStatus,
            AdTags(
                isContentVideo,
                0,
                "on-demand",
                apsTargeting,
                0,
                advertisingId,
                1920,
                1080,
                "string"
            )
        )
    }

    /**
     * The order of steps is fixed: stream-requested event, then APS bids, then the token (TVE
     * only), then the payload request. A token failure returns VideoLoadingError before any
     * request is made. mediaToken changes only on token success, so non-TVE or failed loads leave
     * the previous value.
     */
    private suspend fun loadVideo(
        model: VideoPlayerModel,
        isTveSubscribed: Boolean
    ): VideoLoadingResult {
        sendVideoStreamRequestedEvent()
        val videoData = model.videoData
        val apsTargeting = getApsBids(videoData, model)
        var token: String? = null
        if (isTveSubscribed) {
            // Missing metadata or rating values are passed to loadAdobeToken as empty strings.
            val adobePass = model.metadata?.adobePass ?: ""
            val adobeRequest = model.metadata?.adobeRequest ?: ""
            val rating = model.videoData?.rating ?: ""
            when (val adobeTokenLoadingResult =
                loadAdobeToken(adobePass, adobeRequest, rating)) {
                is AdobeTokenLoadingSuccess -> token = adobeTokenLoadingResult.token.also { mediaToken = it }
                is AdobeTokenLoadingError -> return VideoLoadingError(error = adobeTokenLoadingResult.error)
            }
        }
        return suspendCancellableCoroutine { continuation ->
            if (model.videoData?.videoRequestUrl == null) {
                AppLogger.logError(
                    OnlineVideoDataLoader::class.java.simpleName, "video url is null!"
                )
                continuation.resume(
                    VideoLoadingError(
                        Exception(amcnResources.getTitleM15("can_not_load_video_error"))
                    )
                )
            } else {
                // Reads the field when cancellation happens, so it disposes the subscription that
                // is assigned further down.
                continuation.invokeOnCancellation {
                    safelyDispose(loadVideoDisposable)
                }
                // Drops any earlier payload request so only the newest one stays subscribed.
                safelyDispose(loadVideoDisposable)
                val isContentVideo = model.metadata?.isContentVideo
                val requestBody =
                    createVideoRequestBody(token = token, apsTargeting, isContentVideo)
                // The network call runs on io and results arrive on the main thread. The model is
                // updated with setVideoJson there before the continuation resumes with that same
                // model.
                loadVideoDisposable = loadVideoUseCase.execute(
                    GetVideoUseCase2.VideoParams(
                        contentUrl = model.videoData?.videoRequestUrl!!,
                        videoRequest = requestBody
                    )
                ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        model.setVideoJson(it)
                        // The isActive guard keeps a cancelled or already-finished continuation
                        // from being resumed again.
                        if (continuation.isActive) {
                            continuation.resume(VideoLoadingSuccess(model))
                        }
                    }, {
                        AppLogger.logError(
                            OnlineVideoDataLoader::class.java.simpleName,
                            "::video-payload loading failed: ${it.localizedMessage}"
                        )
                        if (continuation.isActive) {
                            continuation.resume(VideoLoadingError(it))
                        }
                    })
            }
        }
    }

    private fun sendVideoStreamRequestedEvent() {
        analytics.videoStreamRequested()
    }

    /**
     * Returns an empty string when APS is disallowed for this content type. Otherwise it builds
     * the APS data and waits on getBids for the targeting string.
     */
    private suspend fun getApsBids(videoData: VideoData?, model: VideoPlayerModel): String {
        val isContentVideo = model.metadata?.isContentVideo == true
        val isApsAllowed = apsManager.isApsAllowed(isContentVideo)
        if (!isApsAllowed) {
            AppLogger.logError(
                OnlineVideoDataLoader::class.java.simpleName,
                ":: Aps was not validated for this application and/or user."
            )
            return ""
        } else {
            AppLogger.logDebug(
                OnlineVideoDataLoader::class.java.simpleName,
                ":: Aps passed validate"
            )
        }
        val apsData = buildApsData(model, videoData)
        val result = apsManager.getBids(apsData, isContentVideo)
        AppLogger.logDebug(
            OnlineVideoDataLoader::class.java.simpleName,
            ":: Aps bids received from Amazon: $result"
        )
        return result
    }

    private fun buildApsData(model: VideoPlayerModel, data: VideoData?): ApsDataProvider {
        val isContentVideo = model.metadata?.isContentVideo == true
        // Content videos take the id from metadata; other videos take it from VideoData.
        val videoID = getVideoID(isContentVideo, model, data)
        val mpaaRating = data?.rating ?: ""
        val playbackQuality = model.metadata?.playbackQuality ?: 0
        val iabCategory = "IAB24" // Uncategorized
        val contentLanguage = getContentLanguage(model.metadata?.isContentVideo)
        val playbackInstanceId = model.metadata?.playbackInstanceId
        val externalContentId = model.metadata?.externalContentId
        val externalContentReferer = model.metadata?.externalContentReferer

        return ApsDataProvider(
            videoID = videoID,
            mpaaRating = mpaaRating,
            playbackQuality = playbackQuality,
            category = iabCategory,
            contentLanguage = contentLanguage,
            playbackInstanceId = playbackInstanceId,
            externalContentId = externalContentId,
            externalContentReferer = externalContentReferer
        )
    }

    private fun getVideoID(
        isContentVideo: Boolean,
        model: VideoPlayerModel,
        data: VideoData?
    ): String? {
        return if (isContentVideo) model.metadata?.videoId.toString()
            else data?.videoId
    }

    /**
     * Follows the same pattern as loadVideo: dispose the previous subscription, fetch on io, map
     * on computation, and resume on the main thread with success or error.
     */
    private suspend fun loadPlayerManifest(
        playerId: String,
        publisherId: String,
        videoId: String
    ): VideoLoadingResult {
        return suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation {
                safelyDispose(loadContentDisposable)
            }
            // Disposing here means a newer manifest load replaces an older one rather than running
            // beside it.
            safelyDispose(loadContentDisposable)
            loadContentDisposable =
                loadContentUseCase.execute(
                    LoadContentUseCase.Params.ofContentUrl(
                        playerId,
                        videoId,
                        publisherId
                    ))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .map {
                        dataMapper.convert(it)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ data ->
                        if (continuation.isActive) {
                            continuation.resume(VideoLoadingSuccess(data))
                        }
                    }, {
                        AppLogger.logError(
                            OnlineVideoDataLoader::class.java.simpleName,
                            "::video-player module loading failed: ${it.localizedMessage}"
                        )
                        if (continuation.isActive) {
                            continuation.resume(VideoLoadingError(it))
                        }
                    })
        }
    }

    override suspend fun loadVideoData(
        playerId: String,
        publisherId: String,
        videoId: String
    ): VideoLoadingResult {
        // loadPlayerManifest only returns success or error, so once errors are returned here the
        // cast below holds.
        var contentModel = loadPlayerManifest(playerId, publisherId, videoId)
        if (contentModel is VideoLoadingError) {
            return contentModel
        }

        var videoPlayerModel = (contentModel as VideoLoadingSuccess).videoPlayerModel
        //Checks if the content has previously been watched
        checkIfPreviouslyWatched(videoPlayerModel)

        //resolving the video
        return loadVideoFromPlaybackService(videoPlayerModel)
    }

    /**
     * Makes the same three-way authentication decision as chooseVideoLoadingFlow but sends no
     * metadata analytics. It is meant for reloading a model that has already passed through
     * loadVideoData.
     */
    suspend fun reloadVideoFromPlaybackService(model: VideoPlayerModel): VideoLoadingResult {
        val isAuthenticationNeeded = isVideoRequiresAuthentication(model)
        return when {
            isUserAuthenticated() -> {
                val user = authenticationRepository.config
                val isTVESubscribed = user is TveUser
                loadVideo(model, isTVESubscribed)
            }
            !isUserAuthenticated() && !isAuthenticationNeeded -> {
                loadVideo(model, false)
            }
            else -> {
                // authentication required, but user is not authenticated
                AuthenticationRequired
            }
        }
    }


    companion object {
        private const val DEFAULT_CONTENT_LANGUAGE = "en"
    }
}
