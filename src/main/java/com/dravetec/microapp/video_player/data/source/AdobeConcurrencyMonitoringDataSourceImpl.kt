/*
 * Keeps a playback session registered with a remote concurrency monitoring service while content
 * plays. Starting monitoring fetches the allowed metadata keys, builds metadata from content,
 * device and user, creates a session, then sends heartbeats paced by each response's Date and
 * Expires headers. Player callbacks start, pause or dispose that one Rx chain, held in
 * heartBeatDisposable. Disposing the chain sends a delete request through cancel and finally
 * actions. Pausing starts a 15-minute timer that ends the session, and startPlaybackSession must
 * run before onVideoStart, because building the metadata requires the asset id it stores.
 */
package com.dravetec.microapp.video_player.data.source

import android.content.Context
import android.os.Build
import android.os.CountDownTimer
import android.text.TextUtils
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.extensions.getAppVersionName
import com.dravetec.core.extensions.getDeviceId
import com.dravetec.core.m15.auth.model.TveUser as MvpdUser
import com.dravetec.core.utils.AppLogger
import com.dravetec.core.utils.AppUtils
import com.dravetec.data.GsonApiClient
import com.dravetec.libraries.auth.core.data.repository.AuthRepository
import com.dravetec.microapp.video_player.data.api.AdobeConcurrencyMonitoringApi
import com.dravetec.microapp.video_player.data.model.response.AdobePrimetimeErrorResponse
import com.dravetec.microapp.video_player.di.VideoPlayerKoinComponent
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import okhttp3.Interceptor
import org.koin.core.component.inject
import org.reactivestreams.Publisher
import retrofit2.HttpException
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The base URL comes from the local config when set, otherwise from isStaging. The headers
 * interceptor is added only when an app id is present.
 */
class AdobeConcurrencyMonitoringDataSourceImpl(
    private val concurrencyMonitoringAppId: String?,
    isStaging: Boolean,
    private val context: Context,
    private val localAppConfig: LocalAppConfig,
    private val remoteAppConfig: AppConfig?
) : GsonApiClient<AdobeConcurrencyMonitoringApi>(
    baseUrl = localAppConfig.adobeConcurrencyUrl ?: getBaseUrl(isStaging),
    headersInterceptors = createHeadersInterceptor(concurrencyMonitoringAppId)
),
    AdobeConcurrencyMonitoringDataSource,
    VideoPlayerKoinComponent {

    /**
     * Supplies the signed-in user for every request and performs logout when an error obligation
     * asks for it.
     */
    internal val authRepo: AuthRepository by inject()

    companion object {
        private const val TAG = "adobeprimetime"
        // Parses HTTP-style header dates such as "Tue, 3 Jun 2025 10:00:00 GMT", with a US locale
        // so day and month names match.
        private val dateFormat =
            SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss zzz", Locale.US)
        // 15 minutes, which is 900,000 ms.
        private val PAUSE_KILL_TIME = TimeUnit.MINUTES.toMillis(15)

        private fun createHeadersInterceptor(concurrencyMonitoringAppId: String?): List<Interceptor> {
            return if (concurrencyMonitoringAppId == null) {
                listOf()
            } else {
                listOf(AdobeConcurrencyMonitoringHeadersInterceptor(concurrencyMonitoringAppId))
            }
        }

        private fun getBaseUrl(isStaging: Boolean = false): String {
            return if (isStaging) {
                "https://streams-stage.adobeprimetime.com/v2/"
            } else {
                "https://streams.adobeprimetime.com/v2/"
            }
        }

        // Time between the response's Date and Expires headers
        internal fun getDelayFromResponse(response: Response<*>): Long {
            // For example, Date 10:00:00 and Expires 10:05:00 give 300,000 ms. Both headers must
            // be present in dateFormat's pattern, otherwise parsing throws and the surrounding
            // chain errors out.
            val date = dateFormat.parse(response.headers()["Date"]).time
            return dateFormat.parse(response.headers()["Expires"]).time - date
        }
    }

    /**
     * cache() makes every startMonitoring call reuse one fetch of the keys. The field is replaced
     * only when a 400 response carries a metadata refresh obligation.
     */
    private var metadataKeys: Flowable<List<String>> = getApiModel().getMetadataKeys().cache()

    /**
     * A null or disposed value means no session chain is running, and the play callbacks test
     * exactly that before starting one.
     */
    private var heartBeatDisposable: Disposable? = null
    private var isLive = false
    private var analyticsMetadataModel: AnalyticsMetadataModel? = null
    /**
     * Zero means unknown; getMetaData then leaves the duration out.
     */
    private var duration: Long = 0
    /**
     * Receives the user-facing message when the service stops a session with 409 or 410.
     */
    private var errorSingleObserver: SingleObserver<String>? = null
    private var isMediaRequireAuth = false

    /**
     * Wraps handleErrorResponse so it can be passed to Rx flatMap.
     */
    private fun getErrorHandlerFunction(): Function<Response<Void>, Publisher<Response<Void>>> {
        return Function {
            handleErrorResponse(it)
        }
    }

    /**
     * Returns a Flowable of one element for a success, empty for null or a 400, an error for 401,
     * other unlisted codes and a 410 without a body, and never() for 409 and a 410 with a body.
     * never() leaves the chain waiting, so no further heartbeat is sent until it is disposed.
     */
    private fun handleErrorResponse(response: Response<Void>?): Flowable<Response<Void>> {
        if (response == null) {
            return Flowable.empty()
        }
        if (response.isSuccessful) {
            return Flowable.just(response)
        }
        // string() consumes the error body, so it is read only once, here.
        val error: AdobePrimetimeErrorResponse? =
            if (response.errorBody() != null) Gson().fromJson(
                response.errorBody()?.string(),
                AdobePrimetimeErrorResponse::class.java
            ) else null
        val associatedAdvice = error?.associatedAdvice
        val obligations = error?.obligations
        when (response.code()) {
            400 -> {
                AppLogger.logInfo(TAG, "Bad request, restarting session")
                // The completable is already complete, so doOnComplete runs as soon as it is
                // subscribed. That calls startMonitoring, which disposes the current chain
                // (sending its delete) and stores a fresh one.
                val deleteSessionCompletable = Completable.complete()
                // Keys are refreshed before the restart below, so the new session filters its
                // metadata with them.
                if (!obligations.isNullOrEmpty() && obligations[0].action.equals("refresh", true)) {
                    val args = obligations[0].arguments
                    if (args != null && args.contains("metadata")) {
                        metadataKeys = getApiModel().getMetadataKeys().cache()
                        AppLogger.logInfo(TAG, "updating metadata due to obligations")
                    }
                }
                return deleteSessionCompletable.doOnComplete { heartBeatDisposable = startMonitoring() }
                    .andThen(Flowable.empty())
            }
            401 -> {
                AppLogger.logInfo(TAG, "Unauthorized, session can't be created")
                return Flowable.error(HttpException(response))
            }
            409 -> {

                // The default message is used unless the first advice is a rule violation.
                // requireNotNull throws if that advice has no message.
                var adviceMessage: String? = "Concurrency monitoring error"

                if (!associatedAdvice.isNullOrEmpty()) {
                    if (associatedAdvice[0].type.equals(AdobePrimetimeErrorResponse.AssociatedAdvice.Type.RULE_VIOLATION.nameEnum, true)) {
                        adviceMessage = associatedAdvice[0].message
                    }
                }

                errorSingleObserver?.onSuccess(requireNotNull(adviceMessage))
                AppLogger.logInfo(TAG, "Session stopped due to RULE_VIOLATION policies")
            }
            410 -> {
                // With no parsable body, the session is restarted and the current chain ends with
                // an error.
                if (error == null) {
                    heartBeatDisposable = startMonitoring()
                    return Flowable.error(HttpException(response))
                }

                if (!associatedAdvice.isNullOrEmpty()) {
                    if (associatedAdvice[0].type.equals(AdobePrimetimeErrorResponse.AssociatedAdvice.Type.REMOTE_TERMINATION.nameEnum, true)) {
                        errorSingleObserver?.onSuccess(requireNotNull(associatedAdvice[0].message))
                        AppLogger.logInfo(TAG, "Session stopped due to REMOTE_TERMINATION")
                    }
                }

            }
            else -> return Flowable.error(HttpException(response))
        }
        // Reached only from the 409 and 410-with-body paths, because every other branch returns
        // earlier. Logout runs in the background on the IO dispatcher.
        if (!obligations.isNullOrEmpty() && obligations[0].action.equals("logout", true)) {
            GlobalScope.launch(Dispatchers.IO) {
                authRepo.logout()
            }
        }
        return Flowable.never()
    }

    /**
     * runBlocking resolves the user on the calling thread. Each successful heartbeat is held for
     * its Date-to-Expires gap, and when the delayed flowable completes, repeat() subscribes again
     * and sends the next heartbeat. A 60 s gap therefore gives roughly one heartbeat per minute
     * plus request time.
     */
    private fun createHeartBeatRepeatFlowable(sessionId: String?): Flowable<Response<Void>> {
        return runBlocking {
            val user = requireAdobeUser()
            getApiModel()
                .heartbeat(
                    user.mvpdProviderId,
                    requireNotNull(user.adobeId),
                    sessionId
                )
                .flatMap(getErrorHandlerFunction())
                .flatMap {
                    Flowable.just(it).delay(getDelayFromResponse(it), TimeUnit.MILLISECONDS)
                }.repeat()
        }
    }

    /**
     * Only disposes locally. The delete request itself is sent by the doOnCancel and doFinally
     * actions that startMonitoring attaches to the chain.
     */
    private fun deleteSession() {
        pauseSessionKillTimer.cancel()
        if (heartBeatDisposable != null && !heartBeatDisposable!!.isDisposed) {
            heartBeatDisposable!!.dispose()
        }
    }


    /**
     * The request runs on the io scheduler and its errors are swallowed. The subscription is not
     * kept, so disposing the session chain does not cancel it.
     */
    private fun getDeleteSessionAction(sessionId: String?): Action {
        return Action {
            runBlocking {
                val user = requireAdobeUser()
                getApiModel()
                    .deleteSession(user.mvpdProviderId, requireNotNull(user.adobeId), sessionId)
                    .subscribeOn(Schedulers.io())
                    .onErrorResumeNext {
                        Flowable.never()
                    }
                    .subscribe()
            }
        }

    }

    /**
     * The tick interval equals the total time, so only onFinish matters: 15 minutes after start()
     * it ends the session unless a play callback cancels it first.
     */
    private val pauseSessionKillTimer =
        object : CountDownTimer(PAUSE_KILL_TIME, PAUSE_KILL_TIME) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                deleteSession()
            }

        }

    /**
     * Builds every candidate entry, and startMonitoring keeps only the keys the service lists. For
     * example, if the allowed keys are assetId and genre, every other entry is dropped.
     * requireNotNull throws if startPlaybackSession has not supplied an asset id.
     */
    private fun getMetaData(): Map<String, String> {
        val metaMap: MutableMap<String, String> = HashMap()
        remoteAppConfig?.configContainer?.displayName?.let {
            metaMap["programmerName"] = it
            metaMap["channel"] = it
            metaMap["applicationName"] = it
        }

        metaMap["assetId"] = requireNotNull(analyticsMetadataModel?.assetId)
        metaMap["contentType"] = if (isLive) "live" else "vod"
        //analyticsMetadataModel.genre - if any in the list
        val genres = analyticsMetadataModel?.genres
        // Only the first genre is sent, and only when it is non-empty.
        if (!genres.isNullOrEmpty() && !TextUtils.isEmpty(genres[0])) {
            metaMap["genre"] = genres[0]
        }

        // Duration is sent only for on-demand content with a known, nonzero value.
        if (!isLive && duration != 0L) {
            metaMap["duration"] = duration.toString()
        }
        metaMap["deviceId"] =
            context.contentResolver.getDeviceId()
        metaMap["deviceName"] = Build.DEVICE
        metaMap["marketingName"] = Build.MODEL
        metaMap["mobileDevice"] = "false"
        metaMap["osName"] = System.getProperty("os.name")
        metaMap["applicationId"] = requireNotNull(concurrencyMonitoringAppId)
        metaMap["applicationPlatform"] = localAppConfig.platform
        metaMap["applicationVersion"] = context.getAppVersionName()
        analyticsMetadataModel?.streamId?.let {
            if (it.isNotEmpty()) {
                metaMap["streamId"] = it
            }
        }
        // User metadata is added last, so its values replace any entries above with the same key.
        metaMap.putAll(runBlocking {
            requireAdobeUser().metadata
        })
        return metaMap
    }

    /**
     * Suspends until the auth state emits, then casts that first value. The cast throws when the
     * current state is not that user type.
     */
    internal suspend fun requireAdobeUser() = authRepo.observeAuthState()
        .map { it as MvpdUser }
        .first()

    /**
     * Always tears down any running chain first. It returns an already-disposed handle when the
     * media needs no auth or there is no app id, so the play callbacks try again on their next
     * call.
     */
    private fun startMonitoring(): Disposable {
        deleteSession()
        if (isMediaRequireAuth && concurrencyMonitoringAppId != null) {
            return metadataKeys.subscribeOn(Schedulers.io())
                .flatMap {
                    val metaMap = getMetaData().filterKeys { key ->
                        it.contains(key)
                    }
                    Flowable.just(metaMap)
                }
                .flatMap {
                    return@flatMap runBlocking {
                        val user = requireAdobeUser()
                        getApiModel()
                            .createSession(user.mvpdProviderId, requireNotNull(user.adobeId), it)
                    }
                }
                .flatMap(getErrorHandlerFunction())
                .flatMap {
                    // The Location header of the create response is the session id used for the
                    // heartbeats and the delete. Cancelling at this stage still sends a delete for
                    // it.
                    Flowable.just(it).doOnCancel(
                        getDeleteSessionAction(it.headers()["Location"])
                    )
                }
                .flatMap {
                    // The first heartbeat waits for the create response's own Date-to-Expires gap.
                    // doFinally sends the delete whether the heartbeat chain completes, errors or
                    // is cancelled.
                    createHeartBeatRepeatFlowable(it.headers()["Location"])
                        .delay(getDelayFromResponse(it), TimeUnit.MILLISECONDS)
                        .doFinally(
                            getDeleteSessionAction(
                                it.headers()["Location"]
                            )
                        )
                }.onErrorResumeNext {
                    // Any error is logged and swallowed, so the chain completes and
                    // heartBeatDisposable becomes disposed, letting the next play or buffering
                    // event start over.
                    it.printStackTrace()
                    Flowable.empty()
                }.subscribe()
        } else {
            return Disposable.disposed()
        }
    }

    /**
     * Restarting after buffering applies only to live content, and only when no chain is running.
     */
    override fun bufferingEnded() {
        if (isLive) {
            pauseSessionKillTimer.cancel()
            if (heartBeatDisposable == null || heartBeatDisposable!!.isDisposed) {
                heartBeatDisposable = startMonitoring()
            }
        }
    }

    override fun onAdExit() {
        deleteSession()
    }

    /**
     * Only the kill timer starts; heartbeats continue until it fires or an ad play cancels it.
     */
    override fun onAdPause() {
        pauseSessionKillTimer.start()
    }

    override fun onAdPlay() {
        pauseSessionKillTimer.cancel()
        if (heartBeatDisposable == null || heartBeatDisposable!!.isDisposed) {
            heartBeatDisposable = startMonitoring()
        }
    }

    override fun onCastStart() {
        deleteSession()
    }

    override fun onMediaError() {
        deleteSession()
    }

    /**
     * Heartbeats keep going during a pause; the session ends only if play does not resume within
     * 15 minutes.
     */
    override fun onPause() {
        pauseSessionKillTimer.start()
    }

    override fun onPlay() {
        pauseSessionKillTimer.cancel()
        if (heartBeatDisposable == null || heartBeatDisposable!!.isDisposed) {
            heartBeatDisposable = startMonitoring()
        }
    }

    override fun onVideoEnd() {
        deleteSession()
    }

    override fun onVideoExit() {
        deleteSession()
    }

    /**
     * A null duration becomes 0, so on-demand metadata then omits it. Unlike the play callbacks,
     * this always replaces any running chain.
     */
    override fun onVideoStart(duration: Long?) {
        this.duration = duration ?: 0
        heartBeatDisposable = startMonitoring()
    }

    override fun setErrorMessageSingleObserver(singleObserver: SingleObserver<String>) {
        errorSingleObserver = singleObserver
    }

    /**
     * Resets the duration so that onVideoStart sets it for this content. A null auth flag counts
     * as false, and isLive is true only when the model says true.
     */
    override fun startPlaybackSession(
        analyticsMetadataModel: AnalyticsMetadataModel,
        isMediaRequireAuth: Boolean?
    ) {
        this.analyticsMetadataModel = analyticsMetadataModel
        this.duration = 0
        if (isMediaRequireAuth != null) {
            this.isMediaRequireAuth = isMediaRequireAuth
        } else {
            this.isMediaRequireAuth = false
        }
        isLive = analyticsMetadataModel.isLive == true
    }

    override fun getApiClass() = AdobeConcurrencyMonitoringApi::class.java
}
