/*
 * Drives an explore screen: it holds a tab bar, loads the list of lists for the chosen tab, maps
 * content modules into card models and publishes them through LiveData. A list load chains several
 * RxJava steps: recently watched items, the content module, the downloads flag, mapping, then
 * marking watch list buttons from the local watch list. A separate coroutine path builds a paged
 * card flow for one category position: it reuses a cached content request, resolves the child
 * list's callback to a content path and pages it. Tab, category and per-list filter positions are
 * kept in the SavedStateHandle, so they survive recreation. selectTab reads the tab bar value, so
 * onTabBarLoaded has to run before it.
 */
package com.dravetec.microapp.explore.pager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.dravetec.base.common.Callback
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.card.model.BaseMobileCardModel
import com.dravetec.components.card.model.ClickAction
import com.dravetec.components.card.model.InfoDetailsCardModel
import com.dravetec.components.card.model.OptionCardModel
import com.dravetec.components.category_picker.model.CategoryPickerModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.list.base.BaseListComponent
import com.dravetec.components.list.model.ListModel
import com.dravetec.components.list_of_lists.mobile.model.ListOfListsModel
import com.dravetec.components.tabBar.model.TabBarModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.content_compiler.domain.ContentEndpointUseCase
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.base_domain.model.config.ConfigSettings
import com.dravetec.core.extensions.asLiveData
import com.dravetec.core.utils.AppLogger
import com.dravetec.core.utils.ConsumableValue
import com.dravetec.core.vm.BaseViewModel
import com.dravetec.core.watchlist.WatchListUpdatedEvent
import com.dravetec.core.watchlist.WatchListUpdates
import com.dravetec.domain.usecase.DomainUseCase
import com.dravetec.domain.usecase.GetContentPagingUseCase
import com.dravetec.domain.usecase.recently_watched.RecentlyWatchedQueryUseCase
import com.dravetec.domain.usecase.watchlist.AddItemUseCase
import com.dravetec.domain.usecase.watchlist.GetWatchlistUseCase
import com.dravetec.domain.usecase.watchlist.RemoveItemUseCase
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.models.ContentItem
import com.dravetec.libraries.content_compiler.data.models.WatchListContainer
import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import com.dravetec.microapp.explore.di.ExploreKoinComponent
import com.dravetec.microapp.explore.mapping.ExploreCardMapper
import com.dravetec.microapp.explore.mapping.CallbackDtoMapper
import com.dravetec.microapp.explore.mapping.ListMapper
import com.dravetec.microapp.explore.mapping.ModuleListMapper
import com.dravetec.microapp.explore.model.ExploreLayoutConfig
import com.dravetec.microapp.explore.model.ExplorePageDTOModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.rx3.rxSingle
import org.koin.core.Koin
import org.koin.core.component.inject
import org.koin.core.qualifier.named

/**
 * Dependencies are injected lazily through Koin, so each one is resolved the first time it is read
 * rather than at construction.
 */
internal class ExplorePageViewModel(
    private val savedState: SavedStateHandle
) : BaseViewModel(), ExploreKoinComponent {

    /**
     * Keys into the SavedStateHandle; the filter key gets a list index and the last path appended
     * in buildFilterPositionKey.
     */
    companion object {
        private const val KEY_CHILD_TAB_POS = "CHILD_TAB_KEY_POSITION"
        private const val KEY_SELECTED_CATEGORY_POSITION = "SELECTED_CATEGORY_POSITION"
        private const val KEY_SELECTED_FILTER_POSITION = "SELECTED_FILTER_POSITION"
        private const val KEY_LAST_PATH = "LAST_PATH_KEY"
    }

    /**
     * Cache for getListPagerFlow; it is valid only for the position in explorePagePosition and the
     * callback in currentCallback.
     */
    private var explorePageFlow: Flow<PagingData<BaseMobileCardModel>>? = null
    private var explorePagePosition: Int? = null
    /**
     * Written only by getContainerRequest, yet getListPagerFlow also reads it to decide whether
     * its cached flow still matches.
     */
    private var currentCallback: Callback? = null
    private var contentRequest: Single<ContentModel>? = null
    /**
     * Each disposable holds the latest subscription of its kind, so a new call can dispose the one
     * it replaces.
     */
    private var loadDisposable: Disposable? = null
    private var watchListDisposable: Disposable? = null
    private var watchListLocalDisposable: Disposable? = null

    private val analyticsTracker: AnalyticsTracker by inject()
    private val placeholderBackgroundColor: Int by inject()
    private val layoutConfig: ExploreLayoutConfig by inject()
    private val recentlyWatchedUseCase: RecentlyWatchedQueryUseCase by inject()
    private val addToWatchListUseCase: AddItemUseCase by inject()
    private val removeFromWatchListUseCase: RemoveItemUseCase by inject()
    private val getLocalWatchListUseCase: GetWatchlistUseCase by inject()
    private val watchListUpdates: WatchListUpdates by inject()
    private val loadContentUseCase: LoadContentUseCase by inject()
    private val authUseCase: DomainUseCase by inject()
    private val pagingUseCase: GetContentPagingUseCase by inject()
    private val contentPathUseCase: ContentEndpointUseCase by inject()
    private val configSettings: ConfigSettings by inject()
    /**
     * There are two Int bindings; this one uses a named qualifier so Koin can tell it apart from
     * placeholderBackgroundColor.
     */
    private val placeholderResId: Int by inject(qualifier = named("defaultImagePlaceholderResId"))

    private val _tabBar = MutableLiveData<TabBarModel?>()
    val tabBar: LiveData<TabBarModel?> = _tabBar.asLiveData()

    private val _listOfLists = MutableLiveData<ListOfListsModel>()
    val listOfLists: LiveData<ListOfListsModel> = _listOfLists.asLiveData()

    private val _options = MutableLiveData<ConsumableValue<ListModel>>()
    val options: LiveData<ConsumableValue<ListModel>> = _options.asLiveData()

    /**
     * Backed by the SavedStateHandle, so the selected category comes back after process
     * recreation; the setters use postValue, so they may be called off the main thread.
     */
    private val _selectedCategoryPosition: MutableLiveData<Int?> =
        savedState.getLiveData<Int?>(KEY_SELECTED_CATEGORY_POSITION)
    val selectedCategoryPosition: LiveData<Int?> = _selectedCategoryPosition.asLiveData()

    /**
     * Copied into ExplorePageDTOModel on each successful list load; until something sets it, the
     * value is -1.
     */
    private var selectedPosition = -1

    private val _explorePage = MutableLiveData<ExplorePageDTOModel>()
    val explorePage: LiveData<ExplorePageDTOModel> = _explorePage.asLiveData()

    fun clearSelectedCategoryPosition() {
        _selectedCategoryPosition.postValue(null)
    }

    /**
     * The key is the prefix, the list index and the saved last path joined as strings, e.g.
     * position 2 with path "a" gives "SELECTED_FILTER_POSITION2a"; with no path saved, String
     * concatenation appends "null".
     */
    fun buildFilterPositionKey(position: Int) = KEY_SELECTED_FILTER_POSITION + position + savedState.get<String>(
        KEY_LAST_PATH
    )

    fun getChildTabPosition(): Int {
        // Falls back to the first tab when no position has been saved.
        return savedState.get<Int>(KEY_CHILD_TAB_POS) ?: 0
    }

    /**
     * cache() makes the load run once and replay its result to later subscribers; a callback that
     * is not equal to the current one starts a new cached load.
     */
    private fun getContainerRequest(callback: Callback): Single<ContentModel> {
        if (contentRequest == null || callback != currentCallback) {
            currentCallback = callback
            contentRequest = loadContentUseCase.execute(
                LoadContentUseCase.Params.ofCallback(CallbackDtoMapper().convert(callback))
            ).cache()
        }
        // Non-null here because the branch above assigns it whenever it was null.
        return contentRequest!!
    }

    /** Reuses the cached pager flow while the category position and callback stay the same. */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun getListPagerFlow(callback: Callback, position: Int): Flow<PagingData<BaseMobileCardModel>> {
        // A cache hit needs both an equal position and the callback of the last container request;
        // either change builds a new flow.
        explorePageFlow?.let { cachedFlow ->
            if (position == explorePagePosition && callback == currentCallback) {
                return cachedFlow
            }
        }
        // Load errors are turned into completion, so a failed load emits no PagingData at all. The
        // first catch only logs errors from the load, mapping and path steps. flatMapLatest
        // cancels the previous pager when a new path arrives, and pages hold 30 items. cachedIn
        // shares the paging in viewModelScope, and the last catch replaces later errors with empty
        // paging data.
        val pagerFlow = getContainerRequest(callback)
            .subscribeOn(Schedulers.io())
            .onErrorComplete()
            .toObservable()
            .asFlow()
            .mapNotNull { module ->
                val isDownloadsAvailable = authUseCase.execute(Unit).first().isWelvaTor()
                // A missing child at this position, or a mapped list without a callback, drops the
                // emission through mapNotNull.
                ListMapper(layoutConfig, null)
                    .convertNullable(
                        ListMapper.Source(module.children?.getOrNull(position), isDownloadsAvailable)
                    )
                    ?.callback
            }
            .mapNotNull { listCallback ->
                contentPathUseCase.execute(
                    ContentEndpointUseCase.Params(listCallback.endpointKey, listCallback.contentId, true)
                )
            }
            .catch { error ->
                AppLogger.recordError(FlowCollector::class.java.simpleName, "pagination error", error)
            }
            .flatMapLatest { path ->
                pagingUseCase.execute(GetContentPagingUseCase.Params(path, 30)).flow.map { pagingData ->
                    pagingData.map { item ->
                        val isDownloadsAvailable = authUseCase.execute(Unit).first().isWelvaTor()
                        // The auth state is read again for every paged item, so each card reflects
                        // the state at the moment it is mapped.
                        ExploreCardMapper(layoutConfig, null, null).convert(ExploreCardMapper.Source(item, isDownloadsAvailable))
                    }
                }
            }
            .cachedIn(viewModelScope)
            .catch { emit(PagingData.empty()) }
        // Stored together with the position so the next call with the same inputs returns this
        // flow.
        explorePageFlow = pagerFlow
        explorePagePosition = position
        return pagerFlow
    }

    override fun getKoin(): Koin {
        // Takes the Koin instance from ExploreKoinComponent, so the injections above resolve
        // against that component.
        return super<ExploreKoinComponent>.getKoin()
    }

    override val analytics: AnalyticsTracker
        get() = this.analyticsTracker

    /** Emits whether downloads are available for the current auth state, false on error. */
    private fun isDownloadsAvailable(): Single<Boolean> {
        // rxSingle bridges the suspend call into RxJava; any failure turns into false, so a zip on
        // this Single never fails because of it.
        return rxSingle { authUseCase.execute(Unit).first().isWelvaTor() }
            .onErrorResumeNext { Single.just(false) }
    }

    fun setChildTabPosition(position: Int) {
        savedState[KEY_CHILD_TAB_POS] = position
    }

    fun setSelectedCategoryPosition(position: Int) {
        _selectedCategoryPosition.postValue(position)
    }

    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
    }

    /** Loads the list of lists for the tab at the given position and stores that position. */
    fun selectTab(position: Int) {
        // Nothing loads when the tab bar is unset or the position is out of range, but the
        // position is still saved below.
        tabBar.value?.tabs?.getOrNull(position)?.let { loadListOfLists(it.callback) }
        setChildTabPosition(position)
    }

    private fun loadListOfLists(callback: Callback?) {
        // Every exit from the chain, success or error, hides this loading state again.
        showTransparentLoading()
        // Filled inside the first flatMap and read later by the zip mapper; this holds because
        // these steps run one after another in a single chain.
        var recentlyWatched: List<ContentItem> = emptyList()
        // Disposing the previous load stops an older result from overwriting this one.
        safelyDispose(loadDisposable)
        // zipWith waits for both the content module and the downloads flag; an error in recently
        // watched, the content load or the watch list step reaches the error callback.
        loadDisposable = disposeOnCleared(recentlyWatchedUseCase.execute(RecentlyWatchedQueryUseCase.Params()))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .flatMap { items ->
                recentlyWatched = items
                // The callback may be null, so it goes through convertNullable.
                loadContentUseCase.execute(
                    LoadContentUseCase.Params.ofCallback(CallbackDtoMapper().convertNullable(callback))
                )
            }
            .zipWith(isDownloadsAvailable()) { module, isDownloadsAvailable ->
                ModuleListMapper(
                    ExploreLayoutConfig(configSettings, placeholderResId, placeholderBackgroundColor),
                    recentlyWatched
                ).convert(ModuleListMapper.Source(module, isDownloadsAvailable))
            }
            .flatMap { loadWatchList(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ model ->
                val isNotInfoDetailList =
                    model.lists.firstOrNull()?.cardType != BaseListComponent.CardType.InfoDetailCard
                // A background image is only taken when the first list uses InfoDetailCard; it
                // comes from the first card of that list, if that card is an InfoDetailsCardModel.
                var backgroundImage: ImageModel? = null
                if (!isNotInfoDetailList) {
                    val firstCard = model.lists.firstOrNull()?.cardModels?.firstOrNull()
                    backgroundImage = (firstCard as? InfoDetailsCardModel)?.image
                }
                _explorePage.value = ExplorePageDTOModel(backgroundImage, isNotInfoDetailList, selectedPosition)
                // Selections are restored before the model is published, so observers receive
                // pickers that already hold their saved item.
                restoreCategorySelections(model)
                _listOfLists.value = model
                hideTransparentLoading()
            }, { error ->
                hideTransparentLoading()
                onDataNotAvailable(Error(error))
                // canonicalName is null for local and anonymous classes, so an empty tag is used
                // then.
                AppLogger.recordError(javaClass.canonicalName ?: "", "error", error)
            })
    }

    /** Marks the watch list buttons of info detail cards whose item is in the local watch list. */
    private fun loadWatchList(listOfListsModel: ListOfListsModel): SingleSource<out ListOfListsModel> {
        // Without any info detail card, the local watch list is not queried at all.
        val hasInfoDetails = listOfListsModel.lists.any { list ->
            list.cardModels.any { it is InfoDetailsCardModel }
        }
        if (!hasInfoDetails) {
            return Single.just(listOfListsModel)
        }
        // A failed local read counts as an empty watch list, so no button is marked.
        return getLocalWatchListUseCase.execute(GetWatchlistUseCase.GetWatchlistParams())
            .onErrorReturn {
                AppLogger.logWarning(
                    ExplorePageViewModel::class.java.simpleName,
                    "Failed loading watch list from local"
                )
                emptyList()
            }
            .map { watchList -> watchList.map { it.id }.toSet() }
            .map { watchListNIds ->
                listOfListsModel.lists.forEach { list ->
                    list.cardModels.forEach { card ->
                        if (card is InfoDetailsCardModel) {
                            card.buttons?.forEach { button ->
                                val metadata = (button.toggled ?: button).analytics
                                // Ids are compared as strings, using the nid's toString against
                                // the stored item ids.
                                if (metadata != null && metadata.isWatchlistButton == true &&
                                    watchListNIds.contains(metadata.nid.toString())
                                ) {
                                    // Only ever sets the flag to true; buttons whose item is not
                                    // in the list keep their current value.
                                    button.isInWatchlist = true
                                }
                            }
                        }
                    }
                }
                // The cards are changed in place, and the same model instance is returned.
                listOfListsModel
            }
            .onErrorReturn {
                AppLogger.logWarning(ExplorePageViewModel::class.java.simpleName, "loadWatchList error: $it")
                listOfListsModel
            }
    }

    /** Publishes the options, updating watch list options from the local watch list first. */
    fun loadOptionsWatchList(options: ListModel) {
        // Each watch list option starts its own lookup. The last lookup of an earlier call is
        // disposed if it is still running. Options are published when a lookup ends, on success or
        // failure, or at once when there is no watch list option; with several, when the last one ends.
        var hasWatchListOption = false
        // Counts lookups that have not finished; options are published only when it reaches zero.
        var pending = 0
        safelyDispose(watchListLocalDisposable)
        options.cardModels.forEachIndexed { index, card ->
            val optionCard = card as? OptionCardModel
            // Whether an option is a watch list option is decided by the analytics of the button's
            // unselected variant.
            if (optionCard != null && optionCard.optionButton?.unselectedVariant()?.analytics?.isWatchlistButton == true) {
                hasWatchListOption = true
                pending++
                watchListLocalDisposable =
                    disposeOnCleared(getLocalWatchListUseCase.execute(GetWatchlistUseCase.GetWatchlistParams()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .onErrorReturn {
                            AppLogger.logWarning(
                                ExplorePageViewModel::class.java.simpleName,
                                "Failed loading watch list from local"
                            )
                            emptyList()
                        }
                        .map { watchList -> watchList.map { it.id }.toSet() }
                        .map { watchListNIds ->
                            val option = options.cardModels[index] as? OptionCardModel
                            if (option != null) {
                                // Membership is checked against the card's own analytics nid, not
                                // the button's.
                                if (watchListNIds.contains(optionCard.analytics?.nid.toString())) {
                                    // Items in the watch list show the toggled state's title, icon
                                    // and click action.
                                    option.cardTitle = TextModel(optionCard.optionButton?.toggled?.text)
                                    // An IconModel with an empty name is used when the toggled
                                    // state has no icon.
                                    option.cardIcon = optionCard.optionButton?.toggled?.icon ?: IconModel("")
                                    option.clickAction = ClickAction.FINDER.find(
                                        optionCard.optionButton?.toggled?.analytics?.clickAction
                                    )
                                } else {
                                    // Otherwise the unselected variant supplies title, icon and
                                    // click action.
                                    option.cardTitle = TextModel(optionCard.optionButton?.unselectedVariant()?.text)
                                    option.cardIcon = optionCard.optionButton?.unselectedVariant()?.icon ?: IconModel("")
                                    option.clickAction = ClickAction.FINDER.find(
                                        optionCard.optionButton?.unselectedVariant()?.analytics?.clickAction
                                    )
                                }
                            }
                            options
                        }
                        .onErrorReturn {
                            AppLogger.logWarning(
                                ExplorePageViewModel::class.java.simpleName,
                                "loadWatchList error: $it"
                            )
                            options
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // The success and error callbacks both decrement, so a failed lookup
                            // still lets the options be published.
                            if (--pending == 0) _options.value = ConsumableValue(options)
                        }, {
                            if (--pending == 0) _options.value = ConsumableValue(options)
                        })
            }
        }
        if (!hasWatchListOption) {
            // No lookup was started, so the options are published right away on the calling
            // thread.
            _options.value = ConsumableValue(options)
        }
    }

    /**
     * With tabs, the list loads later through selectTab; without tabs, the given callback loads
     * the single list directly.
     */
    fun onTabBarLoaded(callback: Callback?, tabBarModel: TabBarModel?) {
        _tabBar.value = tabBarModel
        if (tabBarModel?.tabs.isNullOrEmpty()) {
            loadListOfLists(callback)
        }
    }

    /**
     * Removes the item of the button's selected state from the watch list.
     *
     * @param buttonModel describe the button model to remove from the watch list.
     */
    fun onRemoveFromWatchList(buttonModel: ButtonModel) {
        (buttonModel.toggled ?: buttonModel).analytics?.nid?.let { nId ->
            // Add and remove share one field, which holds the latest watch list change. Earlier
            // changes still running are left to finish.
            watchListDisposable = disposeOnCleared(
                removeFromWatchListUseCase.execute(
                    RemoveItemUseCase.RemoveItemParams(
                        WatchListContainer.WatchItem(nId.toInt().toString(), null, System.currentTimeMillis(), null)
                    )
                )
            ).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()).subscribe()
        } ?: AppLogger.logInfo(ExplorePageViewModel::class.java.simpleName, "nId is null")
        // Posted right after the removal starts, without waiting for it to finish, so listeners
        // see the change before storage completes.
        watchListUpdates.post(
            WatchListUpdatedEvent.Removed((buttonModel.toggled ?: buttonModel).analytics?.nid.toString())
        )
    }

    /**
     * Adds the item of the button's default state to the watch list.
     *
     * @param buttonModel describe the button model to add into the watch list.
     */
    fun onAddToWatchList(buttonModel: ButtonModel) {
        // Both the nid and the content type come from the unselected variant, and the item is
        // stored with the current time.
        buttonModel.unselectedVariant()?.analytics?.nid?.let { nId ->
            watchListDisposable = disposeOnCleared(
                addToWatchListUseCase.execute(
                    AddItemUseCase.AddItemParams(
                        WatchListContainer.WatchItem(
                            nId.toInt().toString(),
                            buttonModel.unselectedVariant()?.analytics?.contentType,
                            System.currentTimeMillis(),
                            null
                        )
                    )
                )
            ).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()).subscribe()
        } ?: AppLogger.logInfo(ExplorePageViewModel::class.java.simpleName, "nId is null")
        // Like the removal event, this is posted without waiting for the add to complete.
        watchListUpdates.post(
            WatchListUpdatedEvent.Added(buttonModel.unselectedVariant()?.analytics?.nid.toString())
        )
    }

    /**
     * Each list's picker gets its saved item back; the key uses the list's index and the last
     * path.
     */
    private fun restoreCategorySelections(listOfListsModel: ListOfListsModel) {
        listOfListsModel.lists.forEachIndexed { index, listModel ->
            val keyPosition = buildFilterPositionKey(index)
            // With nothing saved, the first item (0) is selected.
            val selectedPosition = savedState.get<Int>(keyPosition) ?: 0

            (listModel.listHeaderModel?.headerModel as? CategoryPickerModel)?.selectItem(
                selectedPosition
            )
            // The saved position is removed after use, so a later load without a new save selects
            // item 0.
            savedState.remove<Int>(keyPosition)
        }
    }
}
