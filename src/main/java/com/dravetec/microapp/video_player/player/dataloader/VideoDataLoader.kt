/*
 * Base class for the video data loaders. It injects shared dependencies through Koin and gives
 * subclasses helpers to use alongside their own loadVideoData. checkIfPreviouslyWatched turns an
 * RxJava recently-watched lookup into a suspending call. When the item is still in progress, it
 * fills the model's videoData with the resume position. It keeps the live subscription in a field,
 * so a new call or a coroutine cancellation disposes it. isVideoRequiresAuthentication checks the
 * free availability window or the general one, depending on the SSO state.
 */
package com.dravetec.microapp.video_player.player.dataloader

import android.util.Log
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.utils.AppLogger
import com.dravetec.domain.usecase.recently_watched.SaveRecentlyWatchedUseCase
import com.dravetec.libraries.auth.core.data.repository.AuthRepository
import com.dravetec.libraries.content_compiler.data.models.ContentItem
import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import com.dravetec.microapp.video_player.di.VideoPlayerKoinComponent
import com.dravetec.microapp.video_player.model.VideoPlayerModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.core.component.inject

internal abstract class VideoDataLoader : VideoPlayerKoinComponent {

    val remoteConfig : AppConfig by inject()

    val loadContentUseCase : LoadContentUseCase by inject()

    private val getRecentlyWatchedByIdUseCase: SaveRecentlyWatchedUseCase by inject()

    val analytics: AnalyticsTracker by inject()

    val authenticationRepository: AuthRepository by inject()

    /**
     * Holds the current recently-watched subscription. It is replaced on every
     * checkIfPreviouslyWatched call and disposed on the next call or on cancellation.
     */
    private var getRecentlyWatchedDisposable: Disposable? = null

    private companion object {
        const val START_PROGRESS_PERCENTAGE = 0.0
        const val END_PROGRESS_PERCENTAGE = 98.0
    }

    /**
     * True only when the position is before the end and progress is neither exactly 0 nor 98 or
     * more. For example, duration 600, position 120 and 20% gives true, while 0% or 98.5% gives
     * false.
     */
    private fun ContentItem.isContentInProgress(): Boolean =
        duration > currentPosition &&
                progressPercentage != START_PROGRESS_PERCENTAGE &&
                progressPercentage < END_PROGRESS_PERCENTAGE

    suspend fun checkIfPreviouslyWatched(playerModel: VideoPlayerModel): VideoPlayerModel {
        return suspendCancellableCoroutine { continuation ->
            val videoId = playerModel.metadata?.videoId?.toString()
            // Without a video id there is nothing to look up, so the model comes back unchanged
            // and no subscription is made.
            if (videoId == null) {
                continuation.resume(playerModel)
                return@suspendCancellableCoroutine
            }
            // On cancellation, disposes whatever subscription the field holds at that moment,
            // which stops the Rx chain.
            continuation.invokeOnCancellation {
                safelyDispose(getRecentlyWatchedDisposable)
            }
            // Drops any lookup left over from an earlier call before the field is overwritten.
            safelyDispose(getRecentlyWatchedDisposable)
            getRecentlyWatchedDisposable =
                getRecentlyWatchedByIdUseCase(SaveRecentlyWatchedUseCase.Params(videoId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .map { watchedContent ->
                        if (watchedContent.isContentInProgress()) {
                            // Changes the passed model in place, and the caller receives that same
                            // instance.
                            playerModel.videoData?.previouslyWatched = true
                            playerModel.videoData?.playbackStartTime = watchedContent.currentPosition
                            playerModel.videoData?.duration = watchedContent.duration
                        } else {
                            // Content is not in progress: mark it for removal from the recently watched list
                            playerModel.videoData?.removedFromRecentAfterFullyWatched = true
                        }
                        playerModel
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            // Resumes only while the coroutine is still active, so a result that
                            // arrives after cancellation is dropped.
                            if (continuation.isActive) {
                                continuation.resume(it)
                            }
                        },
                        {
                            // A failed lookup resumes with the model as passed, so lookup errors
                            // never reach the caller as exceptions.
                            if (continuation.isActive) {
                                continuation.resume(playerModel)
                            }
                        }
                    )
        }
    }

    fun isUserAuthenticated(): Boolean {
        Log.v("[crash1]", "authenticationRepository.isSsoEnabled() : ${authenticationRepository.isSsoEnabled()}")
        return authenticationRepository.isSsoEnabled()
    }

    /**
     * Helper function to check if a video requires authentication
     */
    fun isVideoRequiresAuthentication(videoPlayerModel: VideoPlayerModel): Boolean {
        // Missing metadata values default to 0, so with no metadata the window has already ended
        // and the method returns true.
        val availabilityBegin = videoPlayerModel.metadata?.availabilityBegin ?: 0L
        val availabilityEnd = videoPlayerModel.metadata?.availabilityEnd ?: 0L
        val freeAvailabilityBegin = videoPlayerModel.metadata?.freeAvailabilityBegin ?: 0L
        val freeAvailabilityEnd = videoPlayerModel.metadata?.freeAvailabilityEnd ?: 0L
        // Compared in seconds. At time 1000, a window of 500 to 900 yields true because it has
        // ended, while 500 to 2000 yields false.
        val currentTimestamp = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        // Users with SSO enabled are checked against the free availability window, and everyone
        // else against the general one.
        return if (isUserAuthenticated()) {
            freeAvailabilityBegin > currentTimestamp || currentTimestamp > freeAvailabilityEnd
        } else {
            availabilityBegin > currentTimestamp || currentTimestamp > availabilityEnd
        }
    }

    abstract suspend fun loadVideoData(
        playerId: String, 
        publisherId: String, 
        videoId: String
    ): VideoLoadingResult

    
    /**
     * Loads the Adobe token from the authentication repository
     */
    suspend fun loadAdobeToken(
        resourceId: String,
        title: String,
        rating: String
    ): AdobeTokenLoadingResult =
        authenticationRepository.authorizeMvpdResource(resourceId, title, rating).fold(
            onSuccess = { token ->
                AdobeTokenLoadingSuccess(token)
            },
            onFailure = { error ->
                AppLogger.logError(
                    VideoDataLoader::class.java.simpleName,
                    "::adobe token loading failed: ${error.localizedMessage}"
                )
                AdobeTokenLoadingError(error)
            }
        )

    /**
     * Skips null entries and ones already disposed, so it can be called again and again on the
     * same field.
     */
    fun safelyDispose(vararg disposables: Disposable?) {
        for (disposable in disposables) {
            if (disposable != null && !disposable.isDisposed) {
                disposable.dispose()
            }
        }
    }
}
