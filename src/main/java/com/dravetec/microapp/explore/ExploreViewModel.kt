/*
 * Drives an explore screen. loadContent runs a content request alongside a downloads-availability
 * check, maps both into an ExploreModel and sends its parts to LiveData. search does the same for
 * a query and adds the current model's suggestions. loadWatchList sets watch-list cards from the
 * locally stored watch list, and the add and remove calls store items and post update events.
 * contentLoaded decides between the inline loading flag and the base loading view, currentModel
 * passes data from the last load to search, and the page cache with the selected tab index decides
 * empty-state visibility.
 */
package com.dravetec.microapp.explore

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.card.model.ClickAction
import com.dravetec.components.card.model.OptionCardModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.list.model.ListModel
import com.dravetec.components.list_of_lists.mobile.model.ListOfListsModel
import com.dravetec.components.search.model.SearchModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.base_domain.model.config.ConfigSettings
import com.dravetec.core.extensions.asLiveData
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.core.utils.AppLogger
import com.dravetec.core.utils.ConsumableValue
import com.dravetec.core.vm.BaseViewModel
import com.dravetec.core.watchlist.WatchListUpdatedEvent
import com.dravetec.core.watchlist.WatchListUpdates
import com.dravetec.domain.usecase.DomainUseCase
import com.dravetec.domain.usecase.GetContentByQueryUseCase
import com.dravetec.domain.usecase.watchlist.AddItemUseCase
import com.dravetec.domain.usecase.watchlist.GetWatchlistUseCase
import com.dravetec.domain.usecase.watchlist.RemoveItemUseCase
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.models.WatchListContainer.WatchItem
import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import com.dravetec.microapp.explore.di.ExploreKoinComponent
import com.dravetec.microapp.explore.mapping.PageMapper
import com.dravetec.microapp.explore.mapping.SearchListOfListsMapper
import com.dravetec.microapp.explore.model.ExploreLayoutConfig
import com.dravetec.microapp.explore.model.ExploreModel
import com.dravetec.microapp.explore.model.ExplorePageDTOModel
import com.dravetec.microapp.explore.model.ToolbarLogoModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx3.rxSingle
import org.koin.core.component.inject
import org.koin.core.qualifier.named

/**
 * savedState stores the last route, the main tab and the search query, so these survive the
 * ViewModel being recreated with a restored handle.
 */
class ExploreViewModel(
    private val savedState: SavedStateHandle
) : BaseViewModel(), ExploreKoinComponent {

    override val analytics: AnalyticsTracker by inject()
    /**
     * Backed by the saved state, so reload and navigate can reuse a route restored from an earlier
     * instance.
     */
    private val lastNavigation: MutableLiveData<RouteModel> = savedState.getLiveData(LAST_PATH_KEY)
    private val addToWatchlistUseCase by inject<AddItemUseCase>()
    private val removeFromWatchlistUseCase by inject<RemoveItemUseCase>()
    val getLocalWatchListUseCase by inject<GetWatchlistUseCase>()
    private val domainUseCase by inject<DomainUseCase>()
    val loadContentUseCase by inject<LoadContentUseCase>()
    private val searchContentUseCase by inject<GetContentByQueryUseCase>()
    private val watchListUpdates by inject<WatchListUpdates>()
    /**
     * Turns a loaded page and the downloads flag into the screen model; it is chosen by the
     * "explore_data_mapper" qualifier.
     */
    private val dataMapper by inject<Mapper<PageMapper.Source, ExploreModel>>(
        named(
            "explore_data_mapper"
        )
    )
    /**
     * Each stream keeps its own disposable, so a new load or search disposes only the previous
     * request of the same kind.
     */
    private var contentDisposable: Disposable? = null
    private var searchDisposable: Disposable? = null
    /**
     * This unqualified Int and the qualified placeholder image id are passed into
     * ExploreLayoutConfig for each search mapper.
     */
    private val placeholderBackgroundColor by inject<Int>()
    private val appConfig by inject<ConfigSettings>()
    private val defaultPlaceholderImage by inject<Int>(named("defaultImagePlaceholderResId"))

    private val _search = MutableLiveData<SearchModel?>()
    val search = _search.asLiveData()

    private val _explore = MutableLiveData<ExploreModel>()
    val explore = _explore.asLiveData()

    /**
     * First is the no-results text from currentModel and second is the search result lists; null
     * clears the search results.
     */
    private val _pages = MutableLiveData<Pair<String?, ListOfListsModel>?>()
    val pages = _pages.asLiveData()

    private val _section = MutableLiveData<ToolbarLogoModel?>()
    val section = _section.asLiveData()

    private val _image = MutableLiveData<ImageModel?>()
    val image = _image.asLiveData()

    private val _emptyViewVisible = MutableLiveData<Boolean>()
    val emptyViewVisible: LiveData<Boolean> = _emptyViewVisible.asLiveData()

    private val _contentVisible = MutableLiveData<Boolean>()
    val contentVisible: LiveData<Boolean> = _contentVisible.asLiveData()

    /**
     * Every post wraps the list in a new ConsumableValue, even when the same ListModel instance is
     * sent again.
     */
    private val _watchList = MutableLiveData<ConsumableValue<ListModel?>>()
    val watchList = _watchList.asLiveData()

    private val _button = MutableLiveData<ButtonModel>()
    val button = _button.asLiveData()

    /**
     * Starts as false, so the inline loading flag is off until startLoading runs after the first
     * successful load.
     */
    private val _loading = MutableLiveData<Boolean>(false)
    val loading = _loading.asLiveData()

    private var updateWatchListDisposable: Disposable? = null
    private var updateWatchListLocalDisposable: Disposable? = null
    /**
     * Replaced on each successful load; while it is null, search posts a null no-results text and
     * adds no suggested list.
     */
    private var currentModel: ExploreModel? = null
    /**
     * Set to true only after a successful load and never reset here. It switches loading between
     * the flag and the base view, and it stops navigate from loading again.
     */
    private var contentLoaded: Boolean = false

    /**
     * Returns 0 when no tab has been saved.
     */
    var mainTabState: Int
        get() = savedState.get(MAIN_TAB_KEY) ?: 0
        set(value) = savedState.set(MAIN_TAB_KEY, value)

    /**
     * Returns an empty string when no query has been saved.
     */
    var searchQueryState: String
        get() = savedState.get(SEARCH_QUERY_KEY) ?: ""
        set(value) = savedState.set(SEARCH_QUERY_KEY, value)

    /**
     * Keyed by page position, so caching a page with the same position replaces the earlier entry.
     */
    private var explorePageCache: HashMap<Int, ExplorePageDTOModel> = HashMap()

    /**
     * -1 means no tab is selected yet; with no cache entry for it, handleEmptyState shows both
     * views.
     */
    private var selectedPageIndex = -1


    /**
     * Used with onErrorResumeNext, so any failure of the downloads check becomes false instead of
     * an error.
     */
    object FalseOnErrorMapper : Function<Throwable, Single<Boolean>> {
        override fun apply(t: Throwable): Single<Boolean> = Single.just(false)
    }

    /**
     * Duplicate ids collapse into one set entry.
     */
    object WatchListIdExtractor : Function<List<WatchItem>, Set<String>> {
        override fun apply(t: List<WatchItem>): Set<String> =
            t.map { watchItem -> watchItem.id }.toSet()
    }

    // Switches the card at the given index between its in-watch-list and not-in-watch-list state
    class WatchListCardUpdater(
        private val list: ListModel,
        private val index: Int,
        private val card: OptionCardModel
    ) : Function<Set<String>, ListModel> {
        /**
         * Reads the toggled or default texts, icon and action from the given card and writes them
         * into the list's card at the index. The list is changed in place and the same instance is
         * returned. If the card at that index is not an OptionCardModel, the list is returned
         * unchanged. A null nid is looked up as the string "null".
         */
        override fun apply(watchListNIds: Set<String>): ListModel {
            val listCard = list.cardModels[index] as? OptionCardModel
            if (listCard != null) {
                if (watchListNIds.contains(card.analytics?.nid.toString())) {
                    listCard.cardTitle = TextModel(card.optionButton?.toggled?.text)
                    listCard.cardIcon = card.optionButton?.toggled?.icon ?: IconModel("")
                    listCard.clickAction =
                        ClickAction.FINDER.find(card.optionButton?.toggled?.analytics?.clickAction)
                } else {
                    listCard.cardTitle = TextModel(card.optionButton?.defaultModel?.text)
                    listCard.cardIcon = card.optionButton?.defaultModel?.icon ?: IconModel("")
                    listCard.clickAction =
                        ClickAction.FINDER.find(card.optionButton?.defaultModel?.analytics?.clickAction)
                }
            }
            return list
        }
    }

    /**
     * Used by search as the zip function that joins the result with the downloads flag.
     */
    class SearchResultCombiner(
        private val mapper: SearchListOfListsMapper
    ) : BiFunction<ContentModel, Boolean, ListOfListsModel> {
        override fun apply(module: ContentModel, downloadsAvailable: Boolean) = mapper.convert(
            SearchListOfListsMapper.Source(module, downloadsAvailable)
        )
    }

    companion object {
        private const val LAST_PATH_KEY = "LAST_PATH_KEY"
        private const val MAIN_TAB_KEY = "MAIN_TAB_KEY"
        private const val SEARCH_QUERY_KEY = "SEARCH_QUERY_KEY"
    }


    /* Public Lifecycle */
    override fun reload() {
        // Does nothing until a route has been loaded or restored.
        lastNavigation.value?.let {
            loadContent(it)
        }
    }

    /* End Public Lifecycle */

    fun cacheExplorePage(explorePageDto: ExplorePageDTOModel) {
        // The cache is written before handleEmptyState runs, so the page just cached is taken into
        // account if it is the selected one.
        explorePageCache[explorePageDto.position] = explorePageDto
        explorePageDto.backgroundImageModel?.let {
            setImage(it)
        }
        handleEmptyState()
    }

    /**
     * Same effect as saveMainTabState; it only persists the index.
     */
    fun setCurrentMainTab(position: Int) {
        saveMainTabState(position)
    }

    fun handleTabSelection(position: Int) {
        // Must be set before handleEmptyState, which looks up the cache with this index.
        selectedPageIndex = position
        handleEmptyState()
    }

    fun clearContent() {
        // clear search if searched
        safelyDispose(searchDisposable)
        // A null value tells observers that no search results are showing.
        _pages.value = null
        hideLoadingIfNeeded()
    }

    fun hideLoadingIfNeeded() {
        // After the first load, only the inline flag is turned off; before it, the base view's
        // loading state is hidden.
        if (contentLoaded) {
            _loading.value = false
        } else {
            hideLoading()
        }
    }

    /**
     * Takes the first value of the domain flow and reads isWelvaTor from it; errors become false,
     * so this check cannot make the zip fail.
     */
    private fun isDownloadsAvailable(): Single<Boolean> =
        rxSingle {
            domainUseCase.execute(Unit).first().isWelvaTor()
        }.onErrorResumeNext(FalseOnErrorMapper)

    /**
     * Starts loading, saves the route for retry and drops any earlier request. The page is fetched
     * on io, and the zip waits for both the page and the downloads flag before mapping on
     * computation. The result is delivered on the main thread.
     */
    fun loadContent(navigation: RouteModel) {
        startLoading()
        // Save content url so the same url is used for retry
        lastNavigation.value = navigation
        savedState[LAST_PATH_KEY] = navigation
        // Disposing first stops a slower earlier request from overwriting this one's result.
        safelyDispose(contentDisposable)
        contentDisposable = loadContentUseCase.execute(
            LoadContentUseCase.Params.ofContentUrl(
                navigation.path.orEmpty()
            )
        ).disposeOnCleared().subscribeOn(
            Schedulers.io()
        ).observeOn(
            Schedulers.computation()
        ).zipWith(isDownloadsAvailable(), { module, downloadsAvailable ->
            dataMapper.convert(PageMapper.Source(module, downloadsAvailable))
        }).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe({
            // Search reads noSearchResultText and suggestedListOfList from this model.
            currentModel = it
            // When the model has no close button, the last posted button stays.
            it.closeButton?.let { button -> _button.value = button }
            _explore.value = it
            _search.value = it.search
            _section.value = ToolbarLogoModel(it.imageBar, it.textBar)
            requestScreenViewEvent(it.metadata)
            // Runs before contentLoaded becomes true, so the first success hides the base loading
            // view that startLoading showed.
            hideLoadingIfNeeded()
            contentLoaded = true
        }, {
            // contentLoaded is left unchanged, so after a failed first load the next startLoading
            // still uses the base loading view.
            onDataNotAvailable(it)
            hideLoadingIfNeeded()
            AppLogger.logInfoWithThrowable(javaClass.canonicalName ?: "", "error", it)
        })
    }

    /**
     * Each card whose option button is marked as a watch-list button starts a local watch-list
     * fetch. A later one disposes an earlier fetch that is still running, so only the later card
     * may be updated. Trays without such a card are posted at once.
     */
    fun loadWatchList(options: ListModel) {
        var currentTrayHasWatchList = false
        options.cardModels.forEachIndexed { index, m ->
            (m as? OptionCardModel)?.let {
                if (it.optionButton?.analytics?.isWatchlistButton == true) {
                    currentTrayHasWatchList = true
                    safelyDispose(updateWatchListLocalDisposable)
                    updateWatchListLocalDisposable = getLocalWatchListUseCase.execute(
                        GetWatchlistUseCase.GetWatchlistParams()
                    ).disposeOnCleared().subscribeOn(
                        Schedulers.io()
                    ).observeOn(
                        Schedulers.computation()
                    ).onErrorReturn {
                        AppLogger.logError(
                            ExploreViewModel::class.java.simpleName,
                            "Failed loading watch list from local"
                        )
                        emptyList()
                    }.map(WatchListIdExtractor)
                        .map(WatchListCardUpdater(options, index, it))
                        .onErrorReturn {
                            AppLogger.logError(
                                ExploreViewModel::class.java.simpleName,
                                "loadWatchList error: $it"
                            )
                            options
                        }
                        .observeOn(
                            AndroidSchedulers.mainThread()
                        ).subscribe({
                            // Posts options rather than the mapped value; they are the same
                            // instance, because the updater changes the list in place.
                            _watchList.value = ConsumableValue(options)
                        }, {
                            _watchList.value = ConsumableValue(options)
                        })
                }
            }
        }
        if (!currentTrayHasWatchList) {
            _watchList.value = ConsumableValue(options)
        }
    }

    fun addToWatchList(buttonModel: ButtonModel) {
        (buttonModel.toggled ?: buttonModel).analytics?.nid?.let {
            safelyDispose(updateWatchListDisposable)
            updateWatchListDisposable = addToWatchlistUseCase.execute(
                AddItemUseCase.AddItemParams(
                    WatchItem(
                        it.toInt().toString(),
                        null,
                        System.currentTimeMillis(),
                        null
                    )
                )
            ).disposeOnCleared().subscribeOn(
                Schedulers.io()
            ).observeOn(
                Schedulers.computation()
            ).subscribe()
        } ?: AppLogger.logDebug(javaClass.simpleName, "nId is null")
        // Posted whether or not a nid was found, and before the add request has finished.
        watchListUpdates.post(WatchListUpdatedEvent.Added((buttonModel.toggled ?: buttonModel).analytics?.nid.toString()))
    }

    fun navigate(navigation: RouteModel) {
        // Loads only before the first success; a saved route wins over the given one, so a
        // restored screen reopens its last page.
        if (!contentLoaded) {
            lastNavigation.value?.let { loadContent(it) } ?: loadContent(navigation)
        }
    }

    fun saveMainTabState(state: Int) {
        mainTabState = state
    }

    fun saveSearchQueryState(query: String) {
        searchQueryState = query
    }

    fun removeFromWatchList(buttonModel: ButtonModel) {
        // The nid and content type both come from the button's unselected variant.
        buttonModel.unselectedVariant()?.analytics?.nid?.let {
            safelyDispose(updateWatchListDisposable)
            updateWatchListDisposable = removeFromWatchlistUseCase.execute(
                RemoveItemUseCase.RemoveItemParams(
                    WatchItem(
                        it.toInt().toString(),
                        buttonModel.unselectedVariant()?.analytics?.contentType,
                        System.currentTimeMillis(),
                        null
                    )
                )
            ).disposeOnCleared().subscribeOn(
                Schedulers.io()
            ).observeOn(
                Schedulers.computation()
            ).subscribe()
        } ?: AppLogger.logDebug(javaClass.simpleName, "nId is null")
        // Posted without waiting for the remove request, and also when no nid was found.
        watchListUpdates.post(WatchListUpdatedEvent.Removed(buttonModel.unselectedVariant()?.analytics?.nid.toString()))
    }

    fun search(searchText: String) {
        startLoading()
        safelyDispose(searchDisposable)
        // Built again for each query because the mapper takes the search text.
        val mapper = SearchListOfListsMapper(
            ExploreLayoutConfig(appConfig, defaultPlaceholderImage, placeholderBackgroundColor),
            searchText
        )
        searchDisposable = searchContentUseCase.execute(
            GetContentByQueryUseCase.ContentQueryParams(
                searchText
            )
        ).disposeOnCleared().subscribeOn(
            Schedulers.io()
        ).observeOn(
            Schedulers.computation()
        ).zipWith(isDownloadsAvailable(), SearchResultCombiner(mapper)).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe({ listOfListModel ->
            hideLoadingIfNeeded()
            // Copying leaves the mapped result unchanged; the first suggested list from the last
            // loaded page is added after the search results.
            val listOfListSections = listOfListModel.lists.toMutableList()
            currentModel?.suggestedListOfList?.lists?.firstOrNull()?.let {
                listOfListSections.add(it)
            }
            // The no-results text travels with the lists so the view can show it when the results
            // are empty.
            _pages.value = Pair(currentModel?.noSearchResultText, listOfListModel.copy(
                lists = listOfListSections
            ))
        }, {
            onDataNotAvailable(it)
            hideLoadingIfNeeded()
            AppLogger.logInfoWithThrowable(
                tag = javaClass.canonicalName ?: "",
                msg = "error",
                throwable = it
            )
        })
    }

    fun setImage(imageModel: ImageModel?) {
        // A null image keeps the image already shown.
        imageModel?.let {
            _image.value = it
        }
    }

    fun startLoading() {
        // Before the first successful load, the base view's loading state is shown instead of the
        // inline flag.
        if (contentLoaded) {
            _loading.value = true
        } else {
            showLoading()
        }
    }

    /* Internal */
    private fun handleEmptyState() {
        // Only an explicit false on the selected cached page hides both views. A missing page, for
        // example at index -1, or a null value shows both.
        if (explorePageCache[selectedPageIndex]?.shouldBlurBackground != false) {
            _emptyViewVisible.value = true
            _contentVisible.value = true
        } else {
            _emptyViewVisible.value = false
            _contentVisible.value = false
        }
    }
}
