/*
 * Loads a content page for the navigation path and turns it into a table list model that the
 * screen observes through LiveData. The constructor subscribes to watch-list events and then
 * starts `loadTableList`. That method fetches the page on io threads and resolves its callback
 * modules. It maps the page according to its page type, fills the continue-watching list and ends
 * on the main thread in `onDataLoaded`, which posts each field. `watchListModule` keeps the last
 * loaded page, so watch-list events can later remap a "watchlist" page. The add, remove and
 * card-click paths each replace their own Disposable before starting a new request.
 */
package com.dravetec.microapp.table_list

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.card.model.BaseMobileCardModel
import com.dravetec.components.card.model.OptionCardModel
import com.dravetec.components.card.model.PromoHeroCardModel
import com.dravetec.components.list.model.ListModel
import com.dravetec.components.list_of_lists.mobile.model.ListOfListsModel
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.analytics.model.AnalyticsData
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.extensions.asLiveData
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.networking.NetworkClient
import com.dravetec.core.networking.NetworkStatus
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.core.utils.AppLogger
import com.dravetec.core.utils.ConsumableValue
import com.dravetec.core.vm.BaseViewModel
import com.dravetec.core.watchlist.WatchListUpdatedEvent
import com.dravetec.core.watchlist.WatchListUpdates
import com.dravetec.domain.usecase.recently_watched.GetRecentlyWatchedUseCase
import com.dravetec.domain.usecase.recently_watched.RecentlyWatchedQueryUseCase
import com.dravetec.domain.usecase.watchlist.AddItemUseCase
import com.dravetec.domain.usecase.watchlist.GetWatchlistUseCase
import com.dravetec.domain.usecase.watchlist.RemoveItemUseCase
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.models.ModuleType
import com.dravetec.libraries.content_compiler.data.models.WatchListContainer
import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import com.dravetec.microapp.category.di.KoinAware
import com.dravetec.microapp.table_list.mapping.ContinueWatchingMapper
import com.dravetec.microapp.table_list.mapping.ListOfListsMapper
import com.dravetec.microapp.table_list.model.MyStuffPageModel
import com.dravetec.microapp.table_list.model.TableListParams
import com.dravetec.microapp.table_list.model.TableListModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import org.koin.core.qualifier.named

/**
 * `navigation` supplies the path of the page to load; `isWatchListMode` is read only when
 * computing `count`.
 */
class TableListViewModel(private val navigation: RouteModel, private val isWatchListMode: Boolean) : BaseViewModel(),
    KoinAware {

    /**
     * Dependencies are resolved through Koin's `inject()`, which resolves each one lazily on first
     * access.
     */
    val context: Context by inject()
    override val analytics: AnalyticsTracker by inject()
    private val appConfig: AppConfig by inject()
    private val recentlyWatchedQueryUseCase: RecentlyWatchedQueryUseCase by inject()
    private val getRecentlyWatchedUseCase: GetRecentlyWatchedUseCase by inject()
    private val addWatchListUseCase: AddItemUseCase by inject()
    private val getLocalWatchListUseCase: GetWatchlistUseCase by inject()
    private val removeWatchListUseCase: RemoveItemUseCase by inject()
    private val watchListEventBus: WatchListUpdates by inject()
    private val connectionManager: NetworkClient by inject()
    private val mappingParams: TableListParams by inject()
    private val imageWidth: Int by inject()
    private val imagePlaceholderResId: Int by inject(named("defaultImagePlaceholderResId"))
    internal val loadContentUseCase: LoadContentUseCase by inject()
    /**
     * The three page mappers are chosen by the page type in `loadTableList`: my-stuff pages,
     * watchlist pages, and everything else.
     */
    private val tableListDataMapper: Mapper<ContentModel, TableListModel> by inject(named("table_list_data_mapper"))
    private val myStuffDataMapper: Mapper<ContentModel, MyStuffPageModel> by inject(named("my_stuff_data_mapper"))
    private val watchListDataMapper: Mapper<ContentModel, MyStuffPageModel> by inject(named("watch_list_data_mapper"))
    /**
     * Each Disposable is passed to `safelyDispose` before it is reassigned, so only the latest
     * load, card update or watch-list change stays subscribed.
     */
    private var loadDisposable: Disposable? = null
    private var watchListDisposable: Disposable? = null
    private var updateDisposable: Disposable? = null
    /**
     * Set in `onDataLoaded` and read only by `getFirstEmptyIndex`.
     */
    private var listOfListsModel: ListOfListsModel? = null
    /**
     * The model last shown; `updateWatchListCards` compares its list count with the refreshed
     * model's count.
     */
    private var tableList: TableListModel? = null
    /**
     * The page from the latest load after callback modules were merged; the watch-list event
     * handler reads it to decide whether to remap.
     */
    private var watchListModule: ContentModel? = null


    private val mutableContentAvailable = MutableLiveData<Boolean>()
    val contentAvailable = mutableContentAvailable.asLiveData()

    private val mutableSubtitle = MutableLiveData<String>()
    val subtitle = mutableSubtitle.asLiveData()

    private val mutableTitleLiveData = MutableLiveData<String>()
    val titleLiveData = mutableTitleLiveData.asLiveData()

    private val mutableDescription = MutableLiveData<String>()
    val description = mutableDescription.asLiveData()

    private val mutableHeader = MutableLiveData<String>()
    val header = mutableHeader.asLiveData()

    private val mutableListOfLists = MutableLiveData<ListOfListsModel>()
    val listOfLists = mutableListOfLists.asLiveData()

    private val mutableTableList = MutableLiveData<TableListModel>()
    val tableListLiveData = mutableTableList.asLiveData()

    /**
     * Receives the clicked card, either at once or after its parent list was refreshed in
     * `onCardClicked`.
     */
    internal val mutableCards = MutableLiveData<ConsumableValue<BaseMobileCardModel>>()
    val cards = mutableCards.asLiveData()

    /**
     * Holds the first empty list index in watch list mode, and null otherwise.
     */
    private val mutableCount = MutableLiveData<Int?>()
    val count = mutableCount.asLiveData()

    var title: String? = null
        private set

    companion object

    /**
     * Lets only the first call to `loadTableList` show the loading state; later loads and reloads
     * refresh in the background.
     */
    private var loadStarted = false

    /**
     * The subscription is made first, but events are ignored until a load has set
     * `watchListModule`.
     */
    init {
        subscribeToWatchListUpdates()
        loadTableList()
    }

    override fun onDataLoaded(data: AnalyticsData) {
        super.onDataLoaded(data)
        // The load chain only delivers TableListModel values; any other AnalyticsData subtype
        // would throw ClassCastException at this cast.
        with(data as TableListModel) {
            this@TableListViewModel.title = title
            mutableContentAvailable.postValue(isContentAvailable)
            mutableSubtitle.postValue(subtitle)
            mutableHeader.postValue(header)
            mutableTitleLiveData.postValue(cardTitle)
            mutableDescription.postValue(description)
            // Kept so that later watch-list refreshes can compare list counts against what is
            // shown.
            tableList = this
            listOfListsModel = listOfLists
            mutableListOfLists.postValue(listOfLists)
            // Must come after `listOfListsModel` is assigned, because `getFirstEmptyIndex` reads
            // that field.
            mutableCount.postValue(getFirstEmptyIndex())
        }
    }

    override fun reload() {
        super.reload()
        // Connectivity is checked on the IO dispatcher; when the status is not Connected, no new
        // load is started after `super.reload()`.
        viewModelScope.launch(Dispatchers.IO) {
            val connectivityStatus = connectionManager.status()
            if (connectivityStatus == NetworkStatus.Connected) {
                loadTableList()
            }
        }
    }

    override fun isOfflineModeEnabled(): Boolean {
        val configSettings = appConfig.downloadConfig()
        // Offline mode counts as off when the config has no download settings.
        return (configSettings != null) && configSettings.isEnabled()
    }

    /**
     * The loading state is only shown on the first load. Callback modules of the page are loaded
     * and merged into it before it is mapped to a table list.
     */
    fun loadTableList() {
        // A repeated call cancels any load still running and starts again from the page request.
        AppLogger.logVerbose(TableListViewModel::class.java.simpleName, "::: load")
        if (!loadStarted)
            showLoading()
        loadStarted = true

        safelyDispose(loadDisposable)
        // A null path is passed on as an empty string.
        val params = LoadContentUseCase.Params.ofContentUrl(
            navigation.path.orEmpty()
        )
        // The chain fetches the page, then fetches each callback module of its first child. It
        // merges the results, maps the page by type, adds continue watching and delivers the model
        // on the main thread.
        loadDisposable = disposeOnCleared(loadContentUseCase.execute(params))
            .subscribeOn(Schedulers.io())
            .flatMapObservable { page ->
                watchListModule = page
                // Only the modules of the first child are considered; a page without children
                // gives an empty stream.
                Observable.fromIterable(page.children?.firstOrNull()?.children ?: listOf())
            }
            .filter { module -> !module.callback?.url.isNullOrEmpty() }
            .switchIfEmpty(Completable.complete().toObservable())
            .flatMap { module ->
                loadContentUseCase.execute(LoadContentUseCase.Params.ofCallback(module.callback)).toObservable()
                    .onErrorComplete()
                    .map(ItemPairMapper(module))
            }
            .collectInto(ArrayList<Pair<Int?, ContentModel>>(), PairCollector)
            .map { callbackModules ->
                watchListModule = mergeCallbackModules(watchListModule, callbackModules)
                // A null page throws IllegalArgumentException here, and that error reaches
                // `onDataNotAvailable`.
                requireNotNull(watchListModule)
            }
            .flatMap { page ->
                val pageType = page.details?.pageType
                // Page types compare case-insensitively, so "My-Stuff" and "my-stuff-v2" both use
                // the my-stuff mapper and its watch-list check.
                when {
                    pageType.equals("my-stuff", true) || pageType.equals("my-stuff-v2", true) ->
                        mapWatchList(myStuffDataMapper.convert(page))
                    pageType.equals("watchlist", true) ->
                        mapWatchList(watchListDataMapper.convert(page))
                    else -> updatePromoHeroWatchList(tableListDataMapper.convert(page))
                }
            }
            .flatMap { loadedTableList -> mapContinueWatching(loadedTableList) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { loadedTableList ->
                    onDataLoaded(loadedTableList)
                    // The screen view event is requested only after the model's LiveData values
                    // were posted.
                    requestScreenViewEvent(loadedTableList.metadata)
                },
                {
                    // Receives any error the chain did not recover from, including a failed page
                    // request or a failed mapping.
                    onDataNotAvailable(it)
                }
            )
    }

    /** Replaces the modules of the first child with their loaded callback modules, dropping empty ones. */
    private fun mergeCallbackModules(
        page: ContentModel?,
        callbackModules: List<Pair<Int?, ContentModel>>
    ): ContentModel? {
        // A copy of the first child's modules is made, so indices from the collected pairs address
        // that copy.
        val modules = page?.children?.firstOrNull()?.children?.toMutableList()
        // Pairs are applied from the highest index down, so a removal never shifts a position
        // still to be handled. For example, with empty results at 1 and 3, index 3 is removed
        // before 1. A null index sorts last as -1 and is skipped.
        for ((index, callbackModule) in callbackModules.sortedByDescending { it.first ?: -1 }) {
            if (index != null) {
                if (callbackModule.children.isNullOrEmpty()) {
                    modules?.removeAt(index)
                    continue
                }
                modules?.set(index, callbackModule)
            }
        }
        // With no callback results the page is returned whole. Otherwise only its first child
        // survives, carrying the updated modules, and any further children are dropped.
        return if (callbackModules.isEmpty()) {
            page
        } else {
            page?.let {
                it.copy(children = listOfNotNull(it.children?.firstOrNull()?.copy(children = modules)))
            }
        }
    }

    /**
     * With no callback endpoint the empty model is used at once. Otherwise the local watch list is
     * read first, and the populated model is kept only if every item of the fetched page is in
     * that list.
     */
    private fun mapWatchList(cardModel: MyStuffPageModel): SingleSource<out TableListModel> {
        val model = cardModel.populated
        val emptyModel = cardModel.empty
        val url = model.listOfLists.callback?.endpoint
        if (url.isNullOrBlank()) {
            return Single.just(emptyModel)
        }
        // The holder is handed to `WatchListRequestMapper` and read in the next step; if it still
        // holds null there, the check runs against an empty list.
        val localWatchList = Ref.ObjectRef<List<WatchListContainer.WatchItem>?>()
        return getLocalWatchListUseCase.execute(GetWatchlistUseCase.GetWatchlistParams())
            .onErrorReturn {
                AppLogger.logError(TableListViewModel::class.java.simpleName, "Failed loading watch list from local")
                emptyList()
            }
            .flatMap(WatchListRequestMapper(localWatchList, this, url, model))
            .map { page ->
                if (isWatchListed(page, localWatchList.element.orEmpty())) {
                    model.copy(
                        listOfLists = ListOfListsMapper(
                            mappingParams,
                            model.metadata ?: AnalyticsMetadataModel()
                        ).convert(page.findModule(ModuleType.LIST_OF_LISTS.type) ?: page)
                    )
                } else {
                    emptyModel
                }
            }
            .onErrorReturn {
                AppLogger.logError(TableListViewModel::class.java.simpleName, "loadWatchList error: $it")
                emptyModel
            }
    }

    /**
     * The local watch list is read only when some card in any list is a promo hero. On any failure
     * the model passes through unchanged.
     */
    private fun updatePromoHeroWatchList(tablelistModel: TableListModel): SingleSource<out TableListModel> {
        val hasPromoHero = tablelistModel.listOfLists.lists.any { list ->
            list.cardModels.any { it is PromoHeroCardModel }
        }
        if (!hasPromoHero) {
            return Single.just(tablelistModel)
        }
        return getLocalWatchListUseCase.execute(GetWatchlistUseCase.GetWatchlistParams())
            .onErrorReturn {
                AppLogger.logError(TableListViewModel::class.java.simpleName, "Failed loading watch list from local")
                emptyList()
            }
            .map(WatchIdsExtractor)
            .map(WatchListHeroMarker(tablelistModel))
            .onErrorReturn {
                AppLogger.logError(TableListViewModel::class.java.simpleName, "loadWatchList error: $it")
                tablelistModel
            }
    }

    /**
     * The whole parent list of the clicked card is searched, not only the clicked card. Each
     * option card whose toggled button is flagged as the watchlist button starts a local
     * watch-list read, and the list is updated with that result.
     */
    fun onCardClicked(cardModel: BaseMobileCardModel) {
        val parentList = cardModel.listModel
        var watchListOptionFound = false
        if (parentList != null) {
            for ((index, card) in parentList.cardModels.withIndex()) {
                val optionCard = card as? OptionCardModel
                if (optionCard?.optionButton?.toggled?.analyticsMetadata?.isWatchlistButton == true) {
                    watchListOptionFound = true
                    safelyDispose(watchListDisposable)
                    watchListDisposable = disposeOnCleared(
                        getLocalWatchListUseCase.execute(GetWatchlistUseCase.GetWatchlistParams())
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .onErrorReturn {
                            AppLogger.logError(
                                TableListViewModel::class.java.simpleName,
                                "Failed loading watch list from local"
                            )
                            emptyList()
                        }
                        .map(WatchListIdMapper)
                        .map(OptionCardWatchListUpdater(parentList, index, optionCard))
                        .onErrorReturn {
                            AppLogger.logError(TableListViewModel::class.java.simpleName, "loadWatchList error: $it")
                            parentList
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            CardListUpdater(cardModel, parentList, this),
                            {
                                // The click is still forwarded when the update fails.
                                mutableCards.postValue(ConsumableValue(cardModel))
                            }
                        )
                }
            }
        }
        // With no watchlist option card in the parent list, the click is forwarded at once without
        // any request.
        if (!watchListOptionFound) {
            mutableCards.postValue(ConsumableValue(cardModel))
        }
    }

    /**
     * Callers pass lists that contain a callback list, so `index` is never -1 here. An empty
     * continue-watching result removes that list instead of replacing it.
     */
    private fun replaceCallbackList(lists: MutableList<ListModel>, continueWatching: ListModel): List<ListModel> {
        val index = getCallbackListIndex(lists)
        if (continueWatching.cardModels.isEmpty()) {
            lists.removeAt(index)
            return lists
        }
        lists[index] = continueWatching
        return lists
    }

    fun addToWatchList(buttonModel: ButtonModel) {

        // The id comes from the button's default state; removal reads it from the toggled state
        // instead.
        val nId = buttonModel.defaultModel?.analyticsMetadata?.nid
        nId?.let {
            safelyDispose(updateDisposable)
            val watchItem = WatchListContainer.WatchItem(
                it.toString(),
                null,
                System.currentTimeMillis(),
                null
            )
            updateDisposable = disposeOnCleared(
                addWatchListUseCase.execute(AddItemUseCase.AddItemParams(watchItem))
            ).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe()
        } ?: AppLogger.logVerbose(
            TableListViewModel::class.java.simpleName,
            "nId is null"
        )
        // The event is posted right after the add request starts, without waiting for it to
        // finish. With a null id only the log line is written and no event is posted.
        nId?.let { watchListEventBus.post(WatchListUpdatedEvent.Added(it.toString())) }
    }

    /**
     * The item is built with the content type from the toggled metadata, which `addToWatchList`
     * leaves null.
     */
    fun removeFromWatchList(buttonModel: ButtonModel) {

        val nId = buttonModel.toggled?.analyticsMetadata?.nid
        nId?.let {
            safelyDispose(updateDisposable)
            val watchItem = WatchListContainer.WatchItem(
                it.toString(),
                buttonModel.toggled?.analyticsMetadata?.contentType,
                System.currentTimeMillis(),
                null
            )
            updateDisposable =
                disposeOnCleared(
                    removeWatchListUseCase.execute(
                        RemoveItemUseCase.RemoveItemParams(watchItem)
                    )
                ).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .subscribe()
        } ?: AppLogger.logVerbose(
            TableListViewModel::class.java.simpleName,
            "nId is null"
        )
        // As with adding, the Removed event is posted without waiting for the removal to complete.
        nId?.let { watchListEventBus.post(WatchListUpdatedEvent.Removed(it.toString())) }
    }

    fun subscribeToWatchListUpdates() {
        // Each event is delayed by 500 ms. The event itself is not read: the stored page is
        // remapped only when it is a "watchlist" page.
        disposeOnCleared(watchListEventBus.updates)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .delay(500L, TimeUnit.MILLISECONDS)
            .subscribe(
                {
                    watchListModule?.let { module ->
                        if (module.details?.pageType.equals("watchlist", true)) {
                            updateWatchListCards(module)
                        }
                    }
                },
                {
                    AppLogger.logError(
                        TableListViewModel::class.java.simpleName,
                        "WatchListUpdateEvent failed: ${it.localizedMessage}"
                    )
                }
            )
    }

    /**
     * Remaps the stored page with the watchlist mapper, then runs `addProgressBar`, and posts the
     * changed fields without showing a loading state.
     */
    private fun updateWatchListCards(watchListModule: ContentModel) {
        (mapWatchList(watchListDataMapper.convert(watchListModule)) as Single<out TableListModel>)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { updatedTableList -> addProgressBar(updatedTableList) }
            .subscribe(
                { updatedTableList ->
                    // The screen's title text and its empty state follow the refreshed model too
                    // (an emptied watch list shows its empty section's texts without a reload).
                    mutableSubtitle.postValue(updatedTableList.subtitle)
                    mutableContentAvailable.postValue(updatedTableList.isContentAvailable)
                    val size = updatedTableList.listOfLists.lists.size
                    // If the refreshed model has no more lists than the shown one, the whole table
                    // list is posted and the header is kept. If it has more, only the list of
                    // lists is posted and the header is cleared. For example, going from 1 list to
                    // 2 takes the second branch; with no model shown yet, the count compares
                    // against 0.
                    if (size <= (tableList?.listOfLists?.lists?.size ?: 0)) {
                        mutableTableList.postValue(updatedTableList)
                        tableList = updatedTableList
                        mutableHeader.postValue(updatedTableList.header)
                    } else {
                        mutableListOfLists.postValue(updatedTableList.listOfLists)
                        tableList = updatedTableList
                        mutableHeader.postValue("")
                    }
                },
                {
                    AppLogger.logError(
                        TableListViewModel::class.java.simpleName,
                        "MapWatchList in watchlistUpdateEvent failed: ${it.localizedMessage}"
                    )
                }
            )
    }

    /** Loads the recently watched progress only when a card of the table list shows a progress bar. */
    private fun addProgressBar(tableList: TableListModel): Single<TableListModel> {
        // The search stops at the first card whose `enabled` is true, across all lists in order.
        var progressCard: BaseMobileCardModel? = null
        for (list in tableList.listOfLists.lists) {
            progressCard = list.cardModels.firstOrNull { it.enabled == true }
            if (progressCard != null) {
                break
            }
        }
        if (progressCard != null) {
            // The result of the recently watched request is discarded and the same model is
            // returned. A failure there reaches the error callback in `updateWatchListCards`.
            return getRecentlyWatchedUseCase.execute(GetRecentlyWatchedUseCase.Params())
                .map { _ -> tableList }
        }
        return Single.just(tableList)
    }

    /**
     * In watch list mode, returns the index of the first list without items, or -1 if there is none.
     **/
    private fun getFirstEmptyIndex(): Int? {
        // Outside watch list mode, or before any model is loaded, the result is null. For example,
        // lists holding 3, 0 and 2 cards give 1.
        if (isWatchListMode) {
            return listOfListsModel?.lists?.indexOfFirst {
                it.cardModels.isEmpty()
            }
        }
        return null
    }

    private fun getCallbackListIndex(lists: List<ListModel>): Int {
        // Returns -1 when no list has a callback.
        return lists.indexOfFirst { it.callback != null }
    }

    /** Checks that every item of the first module is in the local watch list. */
    private fun isWatchListed(page: ContentModel, watchList: List<WatchListContainer.WatchItem>): Boolean {
        // Stops at the first item with no match. Ids compare as strings, so an nId of 42 matches a
        // WatchItem id "42". A missing first module or one without children counts as fully
        // watch-listed.
        page.children?.get(0)?.children?.forEach { item ->
            watchList.firstOrNull { it.id == item.details?.nId.toString() } ?: return false
        }
        return true
    }

    private fun mapContinueWatching(tableList: TableListModel): SingleSource<out TableListModel> {
        // The lists are copied, so replacing an entry does not change the incoming model until it
        // is copied at the end.
        val lists = tableList.listOfLists.lists.toMutableList()
        val index = getCallbackListIndex(lists)
        // Without a callback list, or with a blank endpoint, the model passes on unchanged and no
        // recently watched query is made.
        if (-1 == index) {
            return Single.just(tableList)
        }
        val url = lists[index].callback?.endpoint
        if (url.isNullOrEmpty()) {
            return Single.just(tableList)
        }
        // The recently watched result for the endpoint is converted with the table list's
        // metadata, then replaces or removes the callback list.
        return recentlyWatchedQueryUseCase.execute(RecentlyWatchedQueryUseCase.Params(url))
            .map { continueWatching ->
                ContinueWatchingMapper(
                    mappingParams,
                    tableList.metadata
                ).convert(continueWatching)
            }
            .map { continueWatchingList -> replaceCallbackList(lists, continueWatchingList) }
            .map { updatedLists ->
                tableList.copy(listOfLists = tableList.listOfLists.copy(lists = updatedLists))
            }
            .onErrorReturn {
                // On failure the callback list is removed from the model's own list, and that
                // model is returned, so the load still succeeds.
                AppLogger.logError(
                    TableListViewModel::class.java.simpleName,
                    ":: loadRecentlyWatchedUseCase error: $it"
                )
                (tableList.listOfLists.lists as ArrayList<ListModel>).removeAt(index)
                tableList
            }
    }
}
