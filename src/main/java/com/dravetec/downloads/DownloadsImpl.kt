/*
 * Downloads videos for offline use through a Brightcove OfflineCatalog, keeps download records in
 * DownloadDao, and publishes each item's DownloadState as flows. queueDownload loads a content
 * tree, resolves each playable entry to a video, then startDownloadWithToken gets a license and
 * asks the catalog to download. The catalog reports back through the on* listener methods. Each
 * one turns the Brightcove id back into an nId through nIdByBcId and calls setStatus, which feeds
 * both that item's replay flow (observeDownload) and the shared statusChannel (observeDownloads).
 * The maps downloadFlows, nIdByBcId, queuedIds and subscriptions are shared between IO coroutines
 * and catalog callbacks. Losing the download entitlement clears everything, and each later auth
 * state change pauses every saved item.
 */
package com.dravetec.downloads

import android.content.Context
import android.os.Looper
import android.util.Log
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.downloads.DownloadManager
import com.dravetec.core.downloads.DownloadState
import com.dravetec.core.downloads.Quality
import com.dravetec.core.downloads.VideoDownloadStatus
import com.dravetec.core.downloads.event_bus.ShowPopUpEventBus
import com.dravetec.core.downloads.event_bus.events.DownloadEvent
import com.dravetec.core.environment.StorageInfo
import com.dravetec.core.extensions.isWifiConnected
import com.dravetec.core.extensions.symmetricDifference
import com.dravetec.core.m15.auth.model.TveUser
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.utils.AppLogger
import com.dravetec.data.remote.model.video.request.AdTags
import com.dravetec.data.remote.model.video.request.VideoRequest
import com.dravetec.domain.model.video.VideoModel
import com.dravetec.domain.usecase.GetVideoUseCase2
import com.dravetec.downloads.db.DownloadDao
import com.dravetec.downloads.db.entities.DownloadAssetEntity
import com.dravetec.downloads.di.DownloadsComponent
import com.dravetec.downloads.mappers.outgoing.DownloadDataMapper
import com.dravetec.downloads.utils.DownloadExpiry
import com.dravetec.downloads.utils.MediaTrackSelector
import com.dravetec.libraries.auth.core.data.repository.AuthRepository
import com.dravetec.libraries.configs.data.repository.ConfigDataStore
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import com.brightcove.player.edge.OfflineCallback
import com.brightcove.player.edge.OfflineCatalog
import com.brightcove.player.edge.VideoParser
import com.brightcove.player.event.Event
import com.brightcove.player.event.EventEmitterImpl
import com.brightcove.player.event.EventListener
import com.brightcove.player.model.Video
import com.brightcove.player.network.DownloadStatus
import com.brightcove.player.offline.MediaDownloadable
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import org.koin.core.component.inject
import java.io.Serializable
import java.util.Collections
import com.dravetec.core.auth.model.SubscriptionTierAccess
import com.dravetec.core.m15.auth.model.M15Authorization
import com.dravetec.core.m15.auth.model.UnAuthUser
import kotlin.Result
import kotlin.jvm.internal.Ref
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/**
 * Implements the content-typed DownloadManager and also acts as the catalog's download event
 * listener, so catalog progress flows straight into this class's status flows.
 */
class DownloadsImpl(
    private val context: Context
) : DownloadManager<ContentModel>,
    DownloadsComponent,
    MediaDownloadable.DownloadEventListener {

    /**
     * Each dependency below is a Koin lazy delegate and is resolved on first use. The init block
     * uses scope, ioDispatcher, downloadDao and authRepository straight away.
     */
    private val configProvider: AppConfig by inject()
    private val configRepository: ConfigDataStore by inject()
    private val contentCompiler: LoadContentUseCase by inject()
    private val playbackUseCase: GetVideoUseCase2 by inject()
    private val downloadDao: DownloadDao by inject()
    private val scope: CoroutineScope by inject()
    /**
     * Read only by ProcessVideoDownloadCoroutine, as the context for its protected-content license
     * request.
     */
    private val coroutineContext: CoroutineContext by inject()
    private val ioDispatcher: CoroutineDispatcher by inject()
    private val storageInfo: StorageInfo by inject()
    private val resources: AmcnResources by inject()
    private val analytics: AnalyticsTracker by inject()
    private val authRepository: AuthRepository by inject()
    private val eventBus: ShowPopUpEventBus by inject()

    /**
     * Added to every launch in this class, so an uncaught failure in those coroutines is logged
     * under this class's name.
     */
    private val exceptionHandler: CoroutineExceptionHandler =
        CoroutineExceptionHandler { _, throwable ->
            AppLogger.logError(DownloadsImpl::class.java.simpleName, throwable.toString())
        }

    /**
     * Null when the config has no Brightcove account id. Because lazy caches that null, every
     * catalog call in this class then becomes a no-op through the safe calls. The first thread to
     * read this value gets a Looper prepared if it lacks one, since it may be an IO worker.
     */
    private val offlineCatalog: OfflineCatalog? by lazy {
        val accountId = configProvider.brightcove?.accountId ?: return@lazy null
        if (Looper.myLooper() == null) Looper.prepare()

        OfflineCatalog.Builder(context, EventEmitterImpl(), accountId).build().apply {
            // Routes all catalog download events to the on* callbacks below. Those map a
            // Brightcove id back to an nId through nIdByBcId.
            addDownloadEventListener(this@DownloadsImpl)
        }
    }

    /**
     * Holds one status flow per nId. Its replay of 1 lets a new observer get the latest state at
     * once. It is wrapped as synchronized because both coroutines and catalog callbacks touch it.
     */
    private val downloadFlows =
        Collections.synchronizedMap(HashMap<String, MutableSharedFlow<DownloadState>>())
    /**
     * Filled from saved rows in init and in startDownloadWithToken. findBcIdForNid searches it in
     * reverse, by value.
     */
    private val nIdByBcId = HashMap<String, String>() // Brightcove id -> Node id
    /**
     * Holds the nIds whose queueDownload pipeline is running, and stops a second queue of the same
     * nId. Entries leave when the download starts or fails, or when the item is removed, cancelled
     * or expired.
     */
    private val queuedIds = Collections.synchronizedSet(HashSet<String>())
    /**
     * Holds the Rx pipeline of each queued nId, so remove and cancelAll can dispose it.
     */
    private val subscriptions =
        Collections.synchronizedMap(HashMap<String, Disposable>())
    /**
     * Carries every (nId, state) passed to setStatus. A new observeDownloads collector first gets
     * the last two updates. DROP_OLDEST means tryEmit never fails here.
     */
    private val statusChannel = MutableSharedFlow<Pair<String, DownloadState>>(
        replay = 2,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Rebuilds the id map from saved rows and creates a status flow for each saved item. This runs
     * asynchronously, so a lookup made right after construction may not find the mapping yet.
     */
    init {
        scope.launch(ioDispatcher + exceptionHandler) {
            downloadDao.getAllDownloads().forEach { downloadItem ->
                val nId = downloadItem.id.toString()
                nIdByBcId[downloadItem.bcId.toString()] = nId
                getStatusFlow(nId)
            }
        }
        subscribeToEntitlementsAndDeleteDownloadsIfNeeded()
        subscribeToAuthUpdateEvent()
    }

    /**
     * drop(1) skips the auth state present at subscription, so only later changes pause the
     * downloads. flowOn moves just the source and drop onto ioDispatcher. The onEach below runs in
     * scope's own context.
     */
    private fun subscribeToAuthUpdateEvent() {
        authRepository.observeAuthState()
            .drop(1)
            .flowOn(ioDispatcher)
            .onEach {
                // pause does nothing for an item whose Brightcove id is not yet in nIdByBcId.
                downloadDao.getAllDownloads().forEach { downloadItem ->
                    pause(downloadItem.id.toString())
                }
            }
            .catch { AppLogger.logError(DownloadsImpl::class.java.simpleName, it.toString()) }
            .launchIn(scope)
    }

    /**
     * catch ends the flow after logging. After an upstream error, entitlement changes are no
     * longer watched for the life of this object.
     */
    private fun subscribeToEntitlementsAndDeleteDownloadsIfNeeded() {
        scope.launch(ioDispatcher + exceptionHandler) {
            // cancelAll runs each time canDownload turns false. A false value on subscription
            // counts, and repeated falses run it only once.
            authRepository.observeEntitlements()
                .map { it.canDownload }
                .distinctUntilChanged()
                .filter { canDownload -> !canDownload }
                .catch { AppLogger.logError(DownloadsImpl::class.java.simpleName, it.toString()) }
                .collect { cancelAll() }
        }
    }

    /**
     * This is launched because getVideoQuality is a suspend read of stored settings. With the
     * HIGHER quality the event is Dismissed; any other quality posts Retry.
     */
    private fun showLowStorageError() {
        scope.launch(ioDispatcher + exceptionHandler) {
            if (getVideoQuality() == Quality.HIGHER) {
                eventBus.post(DownloadEvent.Dismissed())
            } else {
                eventBus.post(DownloadEvent.Retry())
            }
        }
    }

    /**
     * The mapping is stored before the license request, so that catalog events for this video
     * resolve to the nId. The download starts only when fetchVideoStatus returns true.
     */
    private fun startDownloadWithToken(nId: String, video: Video) {
        scope.launch(ioDispatcher + exceptionHandler) {
            nIdByBcId[video.id] = nId
            if (fetchVideoStatus(video)) {
                downloadVideo(video)
            }
        }
    }

    /**
     * Fire-and-forget: success is ignored and failure is only logged. The resulting state reaches
     * observers through onDownloadDeleted, not from here.
     */
    private fun deleteFromBrightcove(bcId: String) {
        AppLogger.logDebug(
            DownloadsImpl::class.java.simpleName,
            " deleteFromBrightcove id - $bcId"
        )
        offlineCatalog?.deleteVideo(bcId, object : OfflineCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {}

            override fun onFailure(throwable: Throwable?) {
                AppLogger.logError(this.javaClass.simpleName, throwable.toString())
            }
        })
    }

    /**
     * Turns a catalog status code into this app's state. For example, PENDING and REQUESTED both
     * become Queued, DELETED and NOT_QUEUED both become Idle, and DOWNLOADING carries
     * status.progress unchanged. ERROR and any unlisted code become Failed, with the string
     * resource from reasonMessage as the message.
     */
    @Suppress("CyclomaticComplexMethod")
    private fun toAmcnDownloadStatus(status: DownloadStatus): DownloadState {
        AppLogger.logDebug(
            DownloadStatus::class.java.simpleName,
            "toAmcnDownloadStatus - ${status.code}"
        )
        return when (status.code) {
            DownloadStatus.PAUSED -> DownloadState.Paused
            DownloadStatus.DELETED, DownloadStatus.NOT_QUEUED -> DownloadState.Idle
            DownloadStatus.CANCELLED -> DownloadState.Cancelled
            DownloadStatus.PENDING -> DownloadState.Queued
            DownloadStatus.REQUESTED -> DownloadState.Queued
            DownloadStatus.DOWNLOADING -> DownloadState.Progress(status.progress)
            DownloadStatus.COMPLETE -> DownloadState.Completed
            DownloadStatus.ERROR -> DownloadState.Failed(
                Exception(
                    context.getString(
                        status.reasonMessage
                    )
                )
            )

            else -> DownloadState.Failed(
                Exception(
                    context.getString(status.reasonMessage)
                )
            )
        }
    }

    /**
     * Module-internal accessor to the same DAO this class uses.
     */
    internal fun getDao(): DownloadDao = downloadDao

    override suspend fun getActiveCount(): Int {
        return downloadDao.countDownloads()
    }

    /**
     * Rewrites the child's endpoint in place, putting the parent's endpoint before the child's
     * first "/". For example, parent "show/12" and child "ep/7" give "show/12/7". A child endpoint
     * with no "/" is kept unchanged by replaceBefore, and a null one stays null. Nothing happens
     * when the parent endpoint or the child navigation is null.
     */
    private fun propagatePaths(parent: DownloadAssetEntity?, child: DownloadAssetEntity) {
        val parentNavEndpoint = parent?.properties?.navigation?.navEndpoint ?: return

        val childNavigation = child.properties?.navigation ?: return
        val newNavEndpoint = child.properties?.navigation?.navEndpoint?.replaceBefore("/", parentNavEndpoint)
        childNavigation.navEndpoint = newNavEndpoint
    }

    /**
     * Writes "N episode(s)" into the parent row through updateStatus. The singular title is used
     * only when N is exactly 1, so 0 uses the plural, for example "0 episodes". Remote titles win
     * over the bundled strings. Items with no parentId are skipped.
     */
    internal fun updateChildCount(asset: DownloadAssetEntity) {
        val parentId = asset.parentId ?: return
        scope.launch(ioDispatcher + exceptionHandler) {
            val episodeCount = downloadDao.getDownloadsByGroup(parentId.toString()).size
            val episodeTitle = if (episodeCount == 1) {
                resources.getTitle("episode") ?: context.getString(R.string.episode)
            } else {
                resources.getTitle("episodes") ?: context.getString(R.string.episodes)
            }
            val logline = "$episodeCount $episodeTitle"
            downloadDao.updateStatus(parentId.toString(), logline)
        }
    }

    /**
     * Sums the size of every row in the parent's group, this item included, and stores the sum as
     * the parent's total bytes. For example, child sizes 100 and 250 give 350. Nothing happens
     * when the row is missing or has no parent.
     */
    private fun updateChildSizeForParent(nId: String) {
        scope.launch(ioDispatcher + exceptionHandler) {
            val childDownload = downloadDao.getDownloadById(nId) ?: return@launch
            val parentId = childDownload.parentId ?: return@launch
            val totalSize =
                downloadDao.getDownloadsByGroup(parentId.toString()).sumOf { it.size }
            downloadDao.updateTotalBytes(parentId.toString(), totalSize)
        }
    }

    /**
     * Overwrites all three target fields with the source's, including with null when the source or
     * its properties are null. When the target or its properties are null, nothing changes.
     */
    private fun copyMetadata(target: DownloadAssetEntity?, source: DownloadAssetEntity?) {
        target?.properties?.textFields = source?.properties?.textFields
        target?.properties?.navigation = source?.properties?.navigation
        target?.properties?.metadata = source?.properties?.metadata
    }

    /**
     * Warms only Glide's disk cache with the original data, at low priority, skipping the memory
     * cache. The submitted target is not kept. A null url is skipped.
     */
    private fun prefetchImage(url: String?) {
        url?.let {
            Glide.with(context)
                .load(it)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .priority(
                    Priority.LOW
                ).submit()
        }
    }

    internal fun prefetchImages(content: ContentModel) {
        prefetchImage(content.details?.images?.default)
        prefetchImage(content.details?.images?.featured)
        prefetchImage(content.details?.imagePoster2x3?.url)
        prefetchImage(content.details?.imageWidePoster16x9?.url)
        prefetchImage(content.details?.images?.bgWhite)
        prefetchImage(content.details?.images?.bgDark)
    }

    /**
     * Returns the item's descendants, not the item itself: first all direct children, then each
     * child's own flattened list in turn. For example, A with children B and C, where B has child
     * D, gives [B, C, D].
     */
    internal fun flattenChildren(item: ContentModel): List<ContentModel> {
        val tempList = mutableListOf<ContentModel>()
        item.children?.let { tempList.plusAssign(it) }
        item.children?.forEach {
            tempList.plusAssign(flattenChildren(it))
        }
        return tempList
    }

    /**
     * A linear scan over the map. If several Brightcove ids map to one nId, which one is found
     * depends on HashMap iteration order.
     */
    private fun findBcIdForNid(nId: String): String? {
        return nIdByBcId.entries.firstOrNull { it.value == nId }?.key
    }

    /**
     * A null nId gives null. Otherwise the same flow instance is returned for every call with that
     * nId, until something removes it from downloadFlows.
     */
    private fun getStatusFlow(nId: String?): MutableSharedFlow<DownloadState>? {
        nId ?: return null
        return downloadFlows.getOrPut(nId) {
            MutableSharedFlow(
                replay = 1,
                onBufferOverflow = BufferOverflow.DROP_OLDEST
            )
        }
    }

    /**
     * Both emits are non-suspending. With DROP_OLDEST they cannot fail, so this is safe to call
     * from catalog callback threads.
     */
    private fun setStatus(nId: String, state: DownloadState) {
        getStatusFlow(nId)?.tryEmit(state)
        statusChannel.tryEmit(nId to state)
    }

    /**
     * With no catalog, mobile data counts as allowed, so this never blocks. It blocks only when
     * mobile downloads are off and Wi-Fi is not connected.
     */
    private fun isWifiOnlyBlocked(): Boolean {
        val mobileAllowed = offlineCatalog?.isMobileDownloadAllowed ?: true
        return !mobileAllowed && !isWifiConnected(context)
    }

    /**
     * Order matters here. Idle is emitted before the flow is dropped, so current collectors see
     * it. The row is deleted before updateChildCount runs, so the new count excludes this item. A
     * subscription is taken out of the map only when it was not already disposed.
     */
    override fun remove(nId: String) {
        scope.launch(ioDispatcher + exceptionHandler) {
            val existingDownload = downloadDao.getDownloadById(nId)
            existingDownload?.let {
                it.bcId?.let { bcId -> deleteFromBrightcove(bcId) }
                setStatus(nId, DownloadState.Idle)
                downloadFlows.remove(it.id.toString())
                queuedIds.remove(it.id.toString())
                subscriptions[nId]?.let { sub ->
                    if (!sub.isDisposed) {
                        sub.dispose()
                        subscriptions.remove(nId)
                    }
                }
            }
            downloadDao.remove(nId)

            existingDownload?.let {
                // update the parent's episode count if part of a group
                updateChildCount(asset = existingDownload)
                // When parentId is null this queries the text "null", but the check below then
                // ignores the result. Otherwise an empty group means the parent row is deleted
                // too.
                val allDownloadItems =
                    downloadDao.getDownloadsByGroup(it.parentId.toString())
                if (existingDownload.parentId != null && allDownloadItems.isNullOrEmpty()) {
                    downloadDao.remove(existingDownload.parentId.toString())
                }

                // Applies when the removed item is itself a group parent: each child's Brightcove
                // copy and in-memory state are dropped.
                val childDownloadItems =
                    downloadDao.getDownloadsByGroup(existingDownload.id.toString())
                childDownloadItems?.forEach { child ->
                    child.bcId?.let { deleteFromBrightcove(it) }
                    downloadFlows.remove(child.id.toString())
                    queuedIds.remove(child.id.toString())
                }

                // Int.MAX_VALUE is the same id that getCurrentItem looks up.
                if (existingDownload.listId == Int.MAX_VALUE) {
                    downloadDao.cancelDownload(existingDownload.id.toString())
                }
            }
        }
    }

    /**
     * Does nothing for an nId with no known Brightcove id. The Cancelled state arrives later
     * through onDownloadCanceled.
     */
    override fun cancel(nId: String) {
        val id = findBcIdForNid(nId) ?: return
        offlineCatalog?.cancelVideoDownload(id, object : OfflineCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {}

            override fun onFailure(throwable: Throwable?) {
                AppLogger.logError(this.javaClass.simpleName, throwable.toString())
            }
        })
    }

    /**
     * Does nothing for an nId with no known Brightcove id. The Paused state comes from
     * onDownloadPaused.
     */
    override fun pause(nId: String) {
        findBcIdForNid(nId)?.let {
            offlineCatalog?.pauseVideoDownload(it, object : OfflineCallback<Int> {
                override fun onSuccess(result: Int?) {}

                override fun onFailure(throwable: Throwable?) {
                    AppLogger.logError(this.javaClass.simpleName, throwable.toString())
                }
            })
        }
    }

    /**
     * The Wi-Fi check comes first, so a blocked retry posts Cancelled even when the nId is
     * unknown.
     */
    override fun retry(nId: String) {
        if (isWifiOnlyBlocked()) {
            eventBus.post(DownloadEvent.Cancelled())
            return
        }
        val id = findBcIdForNid(nId) ?: return
        offlineCatalog?.resumeVideoDownload(id, object : OfflineCallback<Int> {
            override fun onSuccess(result: Int?) {}

            override fun onFailure(throwable: Throwable?) {
                AppLogger.logError(this.javaClass.simpleName, throwable.toString())
            }
        })
    }

    override suspend fun getCurrentItem(): ContentModel? {
        val nId = Int.MAX_VALUE
        return findById(nId.toString())
    }

    /**
     * Collectors learn only that the saved downloads changed, not what changed.
     */
    override fun observeQueue(): Flow<Unit> {
        return downloadDao.observeDownloads().map { }
    }

    /**
     * Suspends until the catalog answers, then resumes with the offline Video or rethrows its
     * failure.
     */
    override suspend fun getStatus(nId: String): Video? {
        return suspendCoroutine { coroutine ->
            val bcId = findBcIdForNid(nId)
            offlineCatalog?.findOfflineVideoById(bcId, object : OfflineCallback<Video> {
                override fun onSuccess(video: Video?) {
                    coroutine.resume(video)
                }

                override fun onFailure(throwable: Throwable) {
                    coroutine.resumeWithException(throwable)
                }
            })
        }
    }

    /**
     * Pipelines are disposed first, so no new download starts while catalog copies and rows are
     * being cleared. Analytics is sent last, from the same coroutine.
     */
    override fun cancelAll() {
        scope.launch(ioDispatcher + exceptionHandler) {
            subscriptions.values.filterNot { it.isDisposed }.forEach { it.dispose() }
            subscriptions.clear()
            downloadDao.getAllDownloads().forEach {
                it.bcId?.let { bcId -> deleteFromBrightcove(bcId) }
            }
            downloadDao.clearAll()
            downloadFlows.clear()
            queuedIds.clear()
            analytics.trackDownloadDeleteAll()
        }
    }

    /**
     * Stores the first playback time only. Later calls keep it, and a missing row also leads to
     * the write.
     */
    override fun setVideoPlayed(nId: String) {
        scope.launch(ioDispatcher + exceptionHandler) {
            val item = downloadDao.getDownloadById(nId)
            if (item?.playbackStartedAt == null) {
                downloadDao.updateProgress(nId, System.currentTimeMillis())
            }
        }
    }

    /**
     * Steps: Wi-Fi check, duplicate guard, Queued state, then an Rx pipeline that loads content,
     * saves each entry, resolves every playable entry to a video and starts its download under
     * this nId.
     */
    override fun queueDownload(nId: String, endpoint: String) {
        scope.launch(ioDispatcher + exceptionHandler) {
            if (isWifiOnlyBlocked()) {
                eventBus.post(DownloadEvent.Cancelled())
                return@launch
            }
            if (queuedIds.contains(nId)) {
                return@launch
            }
            queuedIds.add(nId)
            setStatus(nId, DownloadState.Queued)

            // Caps the root plus its flattened descendants at 30 entries; zipWith also stops at
            // the 30th index.
            val itemLimit = 30
            // One holder shared by every ModuleSaver call in this pipeline.
            val parentRef = Ref.ObjectRef<Int?>()
            val params = LoadContentUseCase.Params.ofContentUrl(endpoint)

            val sub = contentCompiler.execute(params)
                .subscribeOn(Schedulers.io())
                .flatMapObservable { content ->
                    prefetchImages(content)
                    // The root comes first, so the first zipped index is 0 for the root itself.
                    Observable.fromIterable(listOf(content) + flattenChildren(content))
                        .take(itemLimit.toLong())
                }
                .zipWith(Observable.range(0, itemLimit), ModuleSaver(parentRef, this@DownloadsImpl))
                .subscribeOn(Schedulers.io())
                .filter { item -> item.details?.videoId != null }
                .flatMap { item -> Observable.fromIterable(listOfNotNull(item.details)) }
                .flatMapSingle { details ->
                    // The download start report: sent before the load starts, so it is recorded even if loading later fails.
                    analytics.trackDownloadStart(details.metadata)
                    // network, title and tvRating fill loadVideo's accountId, authToken and
                    // mediaToken positions. For a TveUser, loadVideo requires all three to be
                    // non-null.
                    loadVideo(
                        details.videoId.orEmpty(),
                        details.network,
                        details.title,
                        details.textFields?.tvRating
                    )
                }
                .subscribe(
                    { videoModel -> startDownloadWithToken(nId, VideoParser.buildVideoFromJSON(videoModel.toJsonObject())) },
                    { error ->
                        queuedIds.remove(nId)
                        // Any error ends the whole pipeline, including for videos not yet loaded.
                        // The guard is lifted so the nId can be queued again.
                        setStatus(nId, DownloadState.Failed(Exception(error)))
                    }
                )
            // Stored only after subscribe returns, so an error delivered before this line still
            // leaves an entry here.
            subscriptions[nId] = sub
        }
    }

    override fun checkExpired() {
        scope.launch(ioDispatcher + exceptionHandler) {
            checkExpiredSync()
        }
    }

    /**
     * Every matching update is turned into content by findById, which first runs the expiry check.
     * Updates whose content is not found are skipped.
     */
    override fun observeDownloads(predicate: (DownloadState) -> Boolean):
            Flow<VideoDownloadStatus<ContentModel>> {
        return VideoStatusFlow2(statusChannel.filter { (_, state) -> predicate(state) }, this)
    }

    /**
     * isReplayEmpty is read before getStatusFlow creates the flow, so a never-seen nId gets a new
     * flow but no fetch. Only an existing flow with nothing replayed triggers fetchTask. A failing
     * fetch is logged by exceptionHandler and nothing is emitted.
     */
    override fun observeDownload(nId: String): Flow<DownloadState> {
        val isReplayEmpty = downloadFlows[nId]?.replayCache?.isEmpty() ?: false
        val flow = getStatusFlow(nId) ?: return emptyFlow()
        if (isReplayEmpty) {
            scope.launch(ioDispatcher + exceptionHandler) {
                flow.emit(fetchTask(nId))
            }
        }
        return flow
    }

    /**
     * Requests the status of each video the catalog still has queued. The answers are not used in
     * this method.
     */
    override suspend fun syncQueue() {
        AppLogger.logDebug(
            DownloadsImpl::class.java.simpleName,
            "Resume unfinished downloads loading"
        )
        offlineCatalog?.findAllQueuedVideoDownload(object : OfflineCallback<List<Video>> {
            override fun onSuccess(videos: List<Video>?) {
                videos?.forEach { video ->
                    offlineCatalog?.getVideoDownloadStatus(video)
                }
            }

            override fun onFailure(e: Throwable?) {
                AppLogger.logError(this.javaClass.simpleName, e.toString())
            }
        })
    }

    /**
     * Fetches the status, then picks tracks, then starts the download. Start results are ignored;
     * progress and failures come through the listener methods.
     */
    private fun downloadVideo(video: Video) {
        offlineCatalog?.getVideoDownloadStatus(video, object : OfflineCallback<DownloadStatus> {
            override fun onSuccess(status: DownloadStatus?) {
                AppLogger.logDebug(this.javaClass.simpleName, "download status onSuccess - $status")
                offlineCatalog?.getMediaFormatTracksAvailable(video) { mediaDownloadable, bundle ->
                    MediaTrackSelector.selectTracks(mediaDownloadable, bundle)
                    offlineCatalog?.downloadVideo(video, object : OfflineCallback<DownloadStatus> {
                        override fun onSuccess(result: DownloadStatus?) {}

                        override fun onFailure(throwable: Throwable?) {}
                    })
                }
            }

            override fun onFailure(e: Throwable?) {
                AppLogger.logDebug(this.javaClass.simpleName, "download status onFailure - $e")
            }
        })
    }

    /**
     * Suspends until the first license event. The four error types give false. A license acquired,
     * a null type or any other type gives true.
     */
    private suspend fun fetchVideoStatus(video: Video): Boolean {
        return suspendCoroutine { coroutine ->
            if (Looper.myLooper() == null) Looper.prepare()
            offlineCatalog?.requestPurchaseLicense(
                video,
                object : EventListener {
                    override fun processEvent(event: Event) {
                        val e = event.type
                        val offlineVideo: Video? = event.properties["video"] as Video?

                        when (e) {
                            null -> coroutine.resume(true)
                            "odrmLicenseAcquired" -> {
                                Log.i(
                                    DownloadsImpl::class.java.simpleName,
                                    "Successfully downloaded license for video ${offlineVideo?.name}"
                                )
                                coroutine.resume(true)
                            }
                            "odrmLicenseError",
                            "odrmPlaybackNotAllowed",
                            "odrmSourceNotFound",
                            "odrmLicenseNotAvailable" -> {
                                val error: Throwable =
                                    event.properties["error"] as Throwable
                                val errorMessage = "Failed to downloaded license" +
                                    " for ${offlineVideo?.name}, reason $e," +
                                    " ${error.localizedMessage}"
                                Log.e(
                                    DownloadsImpl::class.java.simpleName,
                                    errorMessage
                                )
                                error.printStackTrace()
                                coroutine.resume(false)
                            }
                            else -> coroutine.resume(true)
                        }
                    }
                }
            )
        }
    }

    /**
     * For a TveUser it first authorizes the MVPD resource, blocking the calling IO thread. A
     * missing argument throws, and a failed authorization leaves the token null while the request
     * still goes out. Other users always send a null token.
     */
    private fun loadVideo(
        videoId: String,
        accountId: String?,
        authToken: String?,
        mediaToken: String?
    ): Single<VideoModel> {
        val adobeMediaToken = if (authRepository.config is TveUser) {
            runBlocking {
                authRepository.authorizeMvpdResource(
                    requireNotNull(accountId),
                    requireNotNull(authToken),
                    requireNotNull(mediaToken)
                )
            }.getOrNull()
        } else {
            null
        }
        val tveUser = authRepository.config as? TveUser
        val isHba = tveUser?.hbaStatus ?: false
        // Null when adsConfig has no siteSection entry, when the entry is not a JSON primitive, or
        // when it is JSON null.
        val adsData = (configProvider.adsConfig?.get("siteSection") as? JsonPrimitive)?.contentOrNull
        val adTags = AdTags(
            isLive = false,
            ppid = 0,
            mode = "on-demand",
            amznParams = "",
            lat = 0,
            url = adsData,
            playerWidth = 1920,
            playerHeight = 1080,
            rokuParams = "string"
        )
        // Only the TveUser token and hba flag vary between requests. The ad tags are fixed apart
        // from the site section.
        val videoRequest = VideoRequest(
            adobeShortMediaToken = adobeMediaToken,
            hba = isHba,
            adtags = adTags
        )
        return playbackUseCase.buildUseCaseSingle(
            GetVideoUseCase2.VideoParams(
                contentUrl = videoId,
                videoRequest = videoRequest
            )
        )
    }

    /**
     * Unavailable items are marked expired once, and their in-memory state is dropped (after the
     * Brightcove copy's delete, whose Idle would else stay). A fully expired item is deleted
     * outright. Otherwise only the Brightcove copy is removed, and the row stays with its expired flag.
     */
    private suspend fun checkExpiredSync() {
        downloadDao.getAllDownloads()
            .filter { DownloadExpiry.isUnavailable(it) }
            .forEach { item ->
                AppLogger.logDebug(
                    DownloadsImpl::class.java.simpleName,
                    "playback asset expired - ${item.id}"
                )
                // The write is launched on its own, so this function does not wait for it. It runs
                // only for rows not yet flagged expired.
                if (!item.expired) {
                    scope.launch(ioDispatcher + exceptionHandler) {
                        downloadDao.setPaused(item.id.toString(), true)
                    }
                }
                queuedIds.remove(item.id.toString())
                subscriptions.remove(item.id.toString())

                // remove also launches its own coroutine, so the row deletion may finish after
                // this function returns.
                if (DownloadExpiry.isExpired(item)) {
                    remove(item.id.toString())
                } else {
                    item.bcId?.let { deleteFromBrightcove(it) }
                }
                downloadFlows.remove(item.id.toString())
            }
    }

    /**
     * The expiry check runs first, so expired rows are gone or flagged before lookup. For a plain
     * item with no group, listItems is empty, the container is the item's own row, and metadata is
     * copied from its row onto the container object in memory only.
     */
    override suspend fun findById(nId: String): ContentModel? {
        checkExpiredSync()
        val listItems = downloadDao.getDownloadsByGroup(nId).toMutableSet()
        // When nId names a group, the first member's listId picks the container. Otherwise nId
        // itself is used.
        val containerId = listItems.firstOrNull()?.listId ?: nId
        val containerObj = downloadDao.getDownloadById(containerId.toString())
        val containerChildItem = downloadDao.getDownloadById(nId)
        copyMetadata(containerObj, containerChildItem)
        // A missing container makes this query use the text "null". Rows whose parent is this nId
        // or which have no parent are kept.
        val listItems2 =
            downloadDao.getDownloadsForUser(containerObj?.id.toString())
                .filter { it.parentId.toString() == nId || it.parentId == null }
        // Only rows found by one query but not the other get their paths rewritten. The union
        // below depends on DownloadAssetEntity equality.
        val diffListItems = listItems.symmetricDifference(listItems2)

        listItems.addAll(listItems2)
        diffListItems.onEach { item ->
            propagatePaths(containerObj, item)
        }
        return DownloadDataMapper(listItems.toList()).convertNullable(containerObj)
    }

    override suspend fun fetchTask(nId: String): DownloadState {
        // The in-memory map is tried first, then the saved row, so this also works before init has
        // rebuilt the map.
        val bcId = findBcIdForNid(nId) ?: downloadDao.getDownloadById(nId)?.bcId
        return suspendCoroutine { coroutine ->
            if (bcId != null) {
                offlineCatalog?.getVideoDownloadStatus(
                    bcId,
                    object : OfflineCallback<DownloadStatus> {
                        override fun onSuccess(status: DownloadStatus) {
                            coroutine.resume(toAmcnDownloadStatus(status))
                        }

                        override fun onFailure(throwable: Throwable) {
                            coroutine.resumeWithException(throwable)
                        }
                    }
                )
            } else {
                // No Brightcove id means there is no catalog state to read, so the caller gets
                // this exception instead of a state.
                coroutine.resumeWithException(Exception("no bcId for nId - $nId"))
            }
        }
    }

    /**
     * The stored flag and the catalog setting are opposite: Wi-Fi-only true turns mobile downloads
     * off.
     */
    override fun setWifiOnly(wifiOnly: Boolean) {
        configRepository.putValue(WIFI_ONLY, wifiOnly)
        offlineCatalog?.setMobileDownloadAllowed(!wifiOnly)
    }

    override suspend fun isWifiOnly(): Boolean {
        // Defaults to true when the setting was never stored.
        return configRepository.getValue(WIFI_ONLY, true)
    }

    /**
     * The bitrate takes effect in the catalog at once; the key is stored for getVideoQuality.
     */
    override fun setVideoQuality(quality: Quality) {
        offlineCatalog?.setVideoBitrate(quality.bitrate)
        configRepository.putValue(VIDEO_QUALITY, quality.key)
    }

    /**
     * False when the config has no download section.
     */
    override fun isDownloadEnabled(): Boolean {
        return configProvider.downloadConfig?.isEnabled() ?: false
    }

    /**
     * Defaults to STANDARD when the setting was never stored.
     */
    override suspend fun getVideoQuality(): Quality {
        val key = configRepository.getValue(VIDEO_QUALITY, Quality.STANDARD.key)
        return Quality.fromKey(key)
    }

    /**
     * This and the other catalog callbacks below ignore videos whose Brightcove id is not in
     * nIdByBcId.
     */
    override fun onDownloadCanceled(video: Video) {
        AppLogger.logDebug(
            DownloadsImpl::class.java.simpleName,
            "onDownloadCanceled: video - $video"
        )
        nIdByBcId[video.id.toString()]?.let {
            setStatus(it, DownloadState.Cancelled)
        }
    }

    override fun onDownloadCompleted(video: Video, status: DownloadStatus) {
        AppLogger.logDebug(
            DownloadsImpl::class.java.simpleName,
            "onDownloadCompleted: video - $video, status - $status"
        )
        nIdByBcId[video.id.toString()]?.let {
            setStatus(it, DownloadState.Completed)
        }
    }

    override fun onDownloadDeleted(video: Video) {
        AppLogger.logDebug(
            DownloadsImpl::class.java.simpleName,
            "onDownloadDeleted: video - $video"
        )
        nIdByBcId[video.id.toString()]?.let {
            setStatus(it, DownloadState.Idle)
        }
    }

    /**
     * Clears the queue guard and subscription entry of the mapped nId. A null key just removes
     * nothing. Insufficient space posts Retry straight away, without the quality check in
     * showLowStorageError.
     */
    override fun onDownloadFailed(video: Video, status: DownloadStatus) {
        AppLogger.logDebug(
            DownloadsImpl::class.java.simpleName,
            "onDownloadFailed: video - $video, status - $status, code - ${status.code}, " +
                "message - ${status.statusMessage}"
        )
        queuedIds.remove(nIdByBcId[video.id.toString()])
        subscriptions.remove(nIdByBcId[video.id.toString()])
        nIdByBcId[video.id.toString()]?.let {
            setStatus(
                it,
                DownloadState.Failed(Exception(context.getString(status.reasonMessage)))
            )
        }
        if (status.reason == DownloadStatus.REASON_INSUFFICIENT_SPACE) {
            eventBus.post(DownloadEvent.Retry())
        }
    }

    override fun onDownloadPaused(video: Video, status: DownloadStatus) {
        AppLogger.logDebug(
            DownloadsImpl::class.java.simpleName,
            "onDownloadPaused: video - $video, status - $status"
        )
        nIdByBcId[video.id.toString()]?.let {
            setStatus(it, DownloadState.Paused)
        }
    }

    override fun onDownloadProgress(video: Video, status: DownloadStatus) {
        AppLogger.logDebug(
            DownloadsImpl::class.java.simpleName,
            "onDownloadProgress: video - $video, status - $status"
        )
        nIdByBcId[video.id.toString()]?.let {
            setStatus(it, DownloadState.Progress(status.progress))
        }
    }

    override fun onDownloadRequested(video: Video) {
        AppLogger.logDebug(
            DownloadsImpl::class.java.simpleName,
            "onDownloadRequested: video - $video"
        )
        nIdByBcId[video.id.toString()]?.let {
            setStatus(it, DownloadState.Queued)
        }
    }

    /**
     * Estimates the size and compares it with free space. For example, 500 MB free against an
     * estimated 800 MB posts the low-storage event and cancels, while 900 MB free emits
     * Progress(0.0). With no catalog the estimate is 0, so the check passes. The queue guard is
     * lifted in both cases.
     */
    override fun onDownloadStarted(
        video: Video,
        size: Long,
        properties: MutableMap<String, Serializable>
    ) {
        AppLogger.logDebug(
            DownloadsImpl::class.java.simpleName,
            "onDownloadStarted: video - $video, status - $size $properties"
        )
        scope.launch(ioDispatcher + exceptionHandler) {
            val totalSize = offlineCatalog?.estimateSize(video) ?: 0L
            nIdByBcId[video.id.toString()]?.let {
                downloadDao.updateTotalBytes(it, totalSize)
                updateChildSizeForParent(it)
            }

            // Not enough free storage for the estimated download size
            if (storageInfo.getFreeDiskSpace() < totalSize) {
                showLowStorageError()
                offlineCatalog?.cancelVideoDownload(video)
            } else {
                nIdByBcId[video.id.toString()]?.let {
                    setStatus(it, DownloadState.Progress(0.0))
                }
            }

            queuedIds.remove(nIdByBcId[video.id.toString()])
            subscriptions.remove(nIdByBcId[video.id.toString()])
        }
    }

    /**
     * Keys for the settings stored in configRepository.
     */
    companion object {
        private const val VIDEO_QUALITY = "settings_video_quality"
        private const val WIFI_ONLY = "settings_wifi_only"
    }

    /**
     * Emits one fetched state for the id. Exceptions are printed and swallowed, so the collector
     * gets nothing on failure.
     */
    private inner class StatusObserverJob(
        private val collector: FlowCollector<DownloadState>,
        private val id: String,
    ) {
        suspend fun invokeSuspend() {
            try {
                collector.emit(fetchTask(id))
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    /**
     * Casts each value to a list, which throws for anything else, and then emits only Unit.
     */
    private class UpdatesMapCollector<T>(
        private val collector: FlowCollector<Unit>,
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            val list = value as List<*>
            collector.emit(Unit)
        }
    }

    private class UpdatesFlow(
        private val source: Flow<List<*>>,
    ) : Flow<Unit> {
        override suspend fun collect(collector: FlowCollector<Unit>) {
            source.collect(UpdatesMapCollector(collector))
        }
    }

    /**
     * Only UnAuthUser values are passed on; every other authorization is dropped.
     */
    private class AuthUpdateFilterCollector(
        private val collector: FlowCollector<M15Authorization>,
    ) : FlowCollector<M15Authorization> {
        override suspend fun emit(value: M15Authorization) {
            if (value is UnAuthUser) {
                collector.emit(value)
            }
        }
    }

    private class AuthUpdateFlow(
        private val source: Flow<M15Authorization>,
    ) : Flow<M15Authorization> {
        override suspend fun collect(collector: FlowCollector<M15Authorization>) {
            source.collect(AuthUpdateFilterCollector(collector))
        }
    }

    private class AuthUpdateErrorHandler {
        // Errors of the auth update flow are ignored.
        suspend fun handle(
            collector: FlowCollector<M15Authorization>,
            exception: Throwable,
        ) {
        }
    }

    // Resolvers below use the component's own scope when it has one, else the root scope.
    private class ResolveCoroutineScope(
        private val component: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?,
    ) : () -> CoroutineScope {
        /**
         * Each resolver fixes the type it asks for and passes its qualifier and parameters through
         * unchanged.
         */
        override fun invoke(): CoroutineScope =
            (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
                .get(CoroutineScope::class, qualifier, parameters)
    }

    private class ResolveCoroutineContext(
        private val component: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?,
    ) : () -> CoroutineContext {
        override fun invoke(): CoroutineContext =
            (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
                .get(CoroutineContext::class, qualifier, parameters)
    }

    private class ResolveCoroutineDispatcher(
        private val component: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?,
    ) : () -> CoroutineDispatcher {
        override fun invoke(): CoroutineDispatcher =
            (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
                .get(CoroutineDispatcher::class, qualifier, parameters)
    }

    private class ResolveEventBus(
        private val component: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?,
    ) : () -> ShowPopUpEventBus {
        override fun invoke(): ShowPopUpEventBus =
            (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
                .get(ShowPopUpEventBus::class, qualifier, parameters)
    }

    /**
     * The same state filter that observeDownloads applies to statusChannel.
     */
    private class VideoStatusFilterCollector(
        private val collector: FlowCollector<Pair<String, DownloadState>>,
        private val predicate: (DownloadState) -> Boolean,
    ) : FlowCollector<Pair<String, DownloadState>> {
        override suspend fun emit(value: Pair<String, DownloadState>) {
            if (predicate(value.second)) {
                collector.emit(value)
            }
        }
    }

    private class VideoStatusFlow(
        private val source: Flow<Pair<String, DownloadState>>,
        private val predicate: (DownloadState) -> Boolean,
    ) : Flow<Pair<String, DownloadState>> {
        override suspend fun collect(collector: FlowCollector<Pair<String, DownloadState>>) {
            source.collect(VideoStatusFilterCollector(collector, predicate))
        }
    }

    /**
     * Bridges a catalog lookup to a continuation. A null video on success resumes with null.
     */
    private class OfflineResumeCallback(
        private val continuation: Continuation<Video?>,
    ) : OfflineCallback<Video> {
        override fun onSuccess(video: Video?) {
            continuation.resumeWith(Result.success(video))
        }

        override fun onFailure(throwable: Throwable) {
            continuation.resumeWith(Result.failure(throwable))
        }
    }

    /**
     * Only logs, using FlowCollector's simple name as the tag. The collector argument is not read.
     */
    private class EntitlementsErrorLogger {
        suspend fun invoke(
            collector: FlowCollector<Boolean>,
            cause: Throwable,
        ) {
            val tag = FlowCollector::class.java.simpleName
            AppLogger.logError(tag, "Error when try to collect Flow<IAmcnEntitlementsChecker>, message - ${cause.localizedMessage}")
        }
    }

    /**
     * Every value, true or false, leads to cancelAll.
     */
    private class EntitlementsSink(
        private val downloads: DownloadsImpl,
    ) : FlowCollector<Boolean> {
        suspend fun onEntitlementValue(value: Boolean) {
            downloads.cancelAll()
        }

        override suspend fun emit(value: Boolean) {
            onEntitlementValue(value)
        }
    }

    /**
     * Lets only true values through, so combined with EntitlementsSink a true value would clear
     * all downloads.
     */
    private class TrueEntitlementFilterCollector(
        private val collector: FlowCollector<Boolean>,
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (value) {
                collector.emit(value)
            }
        }
    }

    private class EntitlementFlow(
        private val source: Flow<Boolean>,
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(TrueEntitlementFilterCollector(collector))
        }
    }

    /**
     * Emits the ad-tier flag of each access value.
     */
    private class EntitlementAccessMapCollector(
        private val collector: FlowCollector<Boolean>,
    ) : FlowCollector<SubscriptionTierAccess> {
        override suspend fun emit(value: SubscriptionTierAccess) {
            val adTier: Boolean = value.isAdTier()
            collector.emit(adTier)
        }
    }

  /**
   * Clear content gets one license request and its result is ignored. Protected content gets a
   * request under index.coroutineContext, and a second request if that first one succeeds. This
   * class uses bcId as the key for queuedIds, subscriptions and setStatus.
   */
  class ProcessVideoDownloadCoroutine(
      private val video: Video,
      private val index: DownloadsImpl,
      private val bcId: String
  ) {
    suspend fun process() {
      if (video.isClearContent) {
        index.fetchVideoStatus(video)
      } else {
        // Protected content needs its license downloaded before continuing
        val result = withContext(index.coroutineContext) { index.fetchVideoStatus(video) }
        if (result) {
          index.fetchVideoStatus(video)
        } else {
          index.queuedIds.remove(bcId)
          index.subscriptions.remove(bcId)
          index.setStatus(bcId, DownloadState.Failed(Exception("License download failed")))
        }
      }
    }
  }

  /**
   * Only logs the pause result. The state change itself comes from onDownloadPaused.
   */
  class PauseDownloadCallback : OfflineCallback<Int> {
    override fun onSuccess(i: Int?) {
      AppLogger.logDebug(
          javaClass.simpleName,
          " pauseVideoDownload success - $i")
    }

    override fun onFailure(error: Throwable?) {
      AppLogger.logError(javaClass.simpleName, " pauseVideoDownload error - $error")
    }

  }

  /**
   * Passes each value through unchanged.
   */
  class BooleanDownloadFlow(
      private val action: Flow<Boolean>
  ) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
      action.collect(
          object : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
              collector.emit(value)
            }
          }
      )
    }
  }

  /**
   * Handles updates one at a time: each one waits for findById, which includes the expiry check,
   * before the next is read. Updates with no content are skipped.
   */
  class VideoStatusFlow2(
      private val action: Flow<Pair<String, DownloadState>>,
      private val index: DownloadsImpl
  ) : Flow<VideoDownloadStatus<ContentModel>> {
    override suspend fun collect(collector: FlowCollector<VideoDownloadStatus<ContentModel>>) {
      action.collect(
          object : FlowCollector<Pair<String, DownloadState>> {
            override suspend fun emit(value: Pair<String, DownloadState>) {
              val videoData = index.findById(value.first)
              val videoWithStatus = videoData?.let {
                VideoDownloadStatus(it, value.second)
              }
              videoWithStatus?.let { collector.emit(it) }
            }

          }
      )
    }
  }
}
