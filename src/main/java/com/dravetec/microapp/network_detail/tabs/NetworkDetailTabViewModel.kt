/*
 * Backs a tabbed network detail screen. At construction it loads a content container for the given
 * callback, converts it on a background scheduler into a list-of-lists model and publishes it
 * through LiveData while a transparent loader is shown. For a chosen category index,
 * getListPagerFlow shares one cached container request, picks that child row, resolves its
 * callback into a content request and pages it 30 items at a time, mapping each item to a card.
 * Pager flows are memoized by category and callback. Scroll and category positions live in the
 * SavedStateHandle so they outlive recreation.
 */
package com.dravetec.microapp.network_detail.tabs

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
import com.dravetec.components.list_of_lists.mobile.model.ListOfListsModel
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.base_domain.model.config.ConfigSettings
import com.dravetec.core.extensions.asLiveData
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.core.utils.AppLogger
import com.dravetec.core.watchlist.WatchListUpdatedEvent
import com.dravetec.core.watchlist.WatchListUpdates
import com.dravetec.core.vm.BaseViewModel
import com.dravetec.content_compiler.domain.ContentEndpointUseCase
import com.dravetec.domain.usecase.GetContentPagingUseCase
import com.dravetec.domain.usecase.watchlist.AddItemUseCase
import com.dravetec.domain.usecase.watchlist.RemoveItemUseCase
import com.dravetec.libraries.content_compiler.data.models.WatchListContainer
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import com.dravetec.microapp.network_detail.di.NetworkDetailComponent
import com.dravetec.microapp.network_detail.mapping.CallbackDtoMapper
import com.dravetec.microapp.network_detail.mapping.ListModelMapper
import com.dravetec.microapp.network_detail.mapping.ListOfListsMapper
import com.dravetec.microapp.network_detail.model.NetworkDetailParams
import com.dravetec.microapp.network_detail.mapping.NetworkCardMapper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.rx3.asFlow
import org.koin.core.component.inject
import org.koin.core.qualifier.named

@OptIn(ExperimentalCoroutinesApi::class)
class NetworkDetailTabViewModel(
    private val navigation: RouteModel,
	private val callback: Callback,
	state: SavedStateHandle,
) : BaseViewModel(), NetworkDetailComponent {
    /**
     * Each dependency is resolved lazily through Koin on first access.
     */
    override val analytics: AnalyticsTracker by inject()
    val loadContentUseCase: LoadContentUseCase by inject()
    private val defaultImagePlaceholderResId: Int by inject(named("defaultImagePlaceholderResId"))
    private val getContentKeyUseCase: ContentEndpointUseCase by inject()
    private val getUseCase: GetContentPagingUseCase by inject()
    private val config: ConfigSettings by inject()
    private val networkDetailParams: NetworkDetailParams by inject()
    private val addWatchListUseCase: AddItemUseCase by inject()
    private val removeWatchListUseCase: RemoveItemUseCase by inject()
    private val watchListEventBus: WatchListUpdates by inject()
    private val _listOfListsLiveData: MutableLiveData<ListOfListsModel> = MutableLiveData()
    /**
     * pagerFlow, pagerCategory and lastCallback together key the memoized pager, and
     * containerRequest holds the cached container Single that belongs to lastCallback.
     */
    private var pagerFlow: Flow<PagingData<BaseMobileCardModel>>? = null
    private var pagerCategory: Int? = null
    private var disposable: Disposable? = null
    private var lastCallback: Callback? = null
    private var containerRequest: Single<ContentModel>? = null
    private val listOfListsLiveData: LiveData<ListOfListsModel> = _listOfListsLiveData.asLiveData()
    /**
     * Backed by the SavedStateHandle, so the position survives process recreation; it stays null
     * until a position is first set.
     */
    private val _scrollPosition: MutableLiveData<Int> = state.getLiveData(SCROLL_POSITION)
    private val scrollPosition: LiveData<Int> = _scrollPosition.asLiveData()
    private val _selectedCategoryPosition: MutableLiveData<Int> = state.getLiveData(SELECTED_CATEGORY_POSITION)
    private val selectedCategoryPosition: LiveData<Int> = _selectedCategoryPosition.asLiveData()

    init {
		loadContent(callback)
    }
    
    fun getSelectedCategoryPositionLiveData() = selectedCategoryPosition

    fun setSelectedCategoryPosition(pos: Int) {
        // postValue may be called from any thread but applies the value later on the main thread,
        // whereas setScrollPosition assigns value directly and so must run on the main thread.
        _selectedCategoryPosition.postValue(pos)
    }

    companion object {
        private const val SCROLL_POSITION = "SCROLL_POSITION"
        private const val SELECTED_CATEGORY_POSITION = "SELECTED_CATEGORY_POSITION"
        /**
         * Passed as the page size to the paging use case for every category pager.
         */
        private const val PAGE_SIZE = 30
    }

    fun setScrollPosition(pos: Int) {
        _scrollPosition.value = pos
    }

    fun getScrollPositionLiveData() = scrollPosition

    fun getListOfListsLiveData() = listOfListsLiveData

    /** Adds the title a card option's watch list button names, as the table list does. */
    fun addToWatchList(buttonModel: ButtonModel) {
        // The id comes from the unselected variant's analytics; without it, no request is sent and
        // no event is posted. The item carries no content type and the current time.
        val nId = buttonModel.unselectedVariant()?.analytics?.nid
        nId?.let {
            val watchItem = WatchListContainer.WatchItem(it, null, System.currentTimeMillis(), null)
            disposeOnCleared(addWatchListUseCase.execute(AddItemUseCase.AddItemParams(watchItem)))
                .subscribeOn(Schedulers.io())
                .subscribe()
        }
        // The event is posted as soon as the add request is subscribed, without waiting for that
        // request to finish.
        nId?.let { watchListEventBus.post(WatchListUpdatedEvent.Added(it.toString())) }
    }

    /** Removes the title of the button's toggled state from the watch list, as the table list does. */
    fun removeFromWatchList(buttonModel: ButtonModel) {
        // Falls back to the button itself when it has no toggled variant; unlike adding, the
        // analytics content type is passed on to the removed item.
        val analytics = (buttonModel.toggled ?: buttonModel).analytics
        analytics?.nid?.let {
            val watchItem = WatchListContainer.WatchItem(it, analytics.contentType, System.currentTimeMillis(), null)
            disposeOnCleared(removeWatchListUseCase.execute(RemoveItemUseCase.RemoveItemParams(watchItem)))
                .subscribeOn(Schedulers.io())
                .subscribe()
        }
        analytics?.nid?.let { watchListEventBus.post(WatchListUpdatedEvent.Removed(it.toString())) }
    }

	fun loadContent(callback: Callback) {
		showTransparentLoading()
		// Hands the previous load's subscription to safelyDispose before the new one is stored, so
		// this field tracks only the latest load.
		safelyDispose(disposable)

		// The request runs on the io scheduler and the mapping on the computation scheduler, while
		// results land on the main thread, where assigning value to the LiveData is required.
		disposable = loadContentUseCase.execute(
				LoadContentUseCase.Params.ofCallback(CallbackDtoMapper().convert(callback))
			)
			.disposeOnCleared()
			.subscribeOn(Schedulers.io())
			.observeOn(Schedulers.computation())
			.map { listOfList ->
				ListOfListsMapper(networkDetailParams)
					.convert(listOfList)
			}
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(
				{ listOfList ->
					_listOfListsLiveData.value = listOfList
					// The loader is hidden on both success and failure, so it is never left
					// showing after a load ends.
					hideTransparentLoading()
				},
				{ throwable ->
					hideTransparentLoading()
					// The error is reported to the base handling first and then logged with this
					// class's name.
					onDataNotAvailable(throwable)
					AppLogger.logInfoWithThrowable(
						this::class.java.canonicalName.orEmpty(),
						"error",
						throwable
					)
				}
			)

	}

    // Reuses the cached request while the callback stays the same.
    fun getContainerRequest(
        callback: Callback
    ): Single<ContentModel> {
        // Callbacks are compared with equals. Two calls with equal callbacks therefore share one
        // request, because cache() replays its single result to every subscriber, while a
        // different callback replaces the cached request.
        if (containerRequest == null || callback != lastCallback) {
            lastCallback = callback
            containerRequest = loadContentUseCase.execute(
                LoadContentUseCase.Params.ofCallback(CallbackDtoMapper().convert(callback))
            ).cache()
        }
        // Non-null here because the branch above assigns it whenever it was null.
        return containerRequest!!
    }

	fun getListPagerFlow(
		callback: Callback,
		selectedCategory: Int
	): Flow<PagingData<BaseMobileCardModel>> {
        // Returns the earlier flow only when both the category and the callback match, so the same
        // tab keeps one cached pager across repeated calls.
        pagerFlow?.let { existing ->
            if (selectedCategory == pagerCategory && callback == lastCallback) {
                return existing
            }

        }

		// onErrorComplete turns a failed container load into an empty completion, so the flow ends
		// without emitting anything.
		val contentRequest = getContainerRequest(callback)
			.subscribeOn(Schedulers.io())
			.onErrorComplete()
			.toObservable().asFlow()

		val callbackNullable =
			contentRequest.mapNotNull {
                val data = it.children
				// getOrNull yields null for an index outside children; for example, index 4 with 3
				// children gives null. Any null callback that results is dropped by mapNotNull,
				// and no pager is then built.
				val rowModel = data?.getOrNull(selectedCategory)
				ListModelMapper(networkDetailParams, null).convertNullable(rowModel)?.callback
            }

		// mapNotNull discards an endpoint lookup that returns null. The catch below logs upstream
		// errors and then lets the flow finish.
		val newPagerFlow = callbackNullable.mapNotNull {
			getContentKeyUseCase.execute(
				ContentEndpointUseCase.Params(
					endpointKey = it.endpointKey,
					contentId = it.contentId,
					isCallback = true
				)
			)
		}.catch { e ->
			AppLogger.logDebugWithThrowable(
				FlowCollector::class.java.simpleName,
				"pagination error",
				e
			)
		}.flatMapLatest { contentRequest ->
			getUseCase.execute(
				GetContentPagingUseCase.Params(contentRequest, PAGE_SIZE)
			).flow.map { pagingData ->
				pagingData.map<ContentModel, BaseMobileCardModel> { item ->
					NetworkCardMapper(networkDetailParams).convert(item)
				}
			}
		}.cachedIn(viewModelScope).catch {
			// This catch sits after cachedIn, so a failure downstream of it emits an empty
			// PagingData that the list can render instead of an error.
			emit(PagingData.empty())
		}

        // Stored only after the flow is built, so the next call with the same category and
        // callback returns this instance.
        pagerFlow = newPagerFlow
        pagerCategory = selectedCategory
        return newPagerFlow
	}
}
