/*
 * Drives the network detail screen. On creation it loads content for the route's path, converts it
 * to a NetworkDetailModel and publishes it through detail, alongside a flag for whether the
 * toolbar is collapsed. Loading runs on the IO scheduler and mapping on the computation scheduler.
 * Results are delivered on the main thread, with a loading indicator shown before the load and
 * hidden after either outcome. The collapsed flag lives in the SavedStateHandle, so values written
 * by setToolbarCollapsed are restored with that handle.
 */
package com.dravetec.microapp.network_detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.extensions.asLiveData
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.core.utils.AppLogger
import com.dravetec.core.vm.BaseViewModel
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import com.dravetec.microapp.network_detail.di.NetworkDetailComponent
import com.dravetec.microapp.network_detail.model.NetworkDetailModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.core.component.inject
import org.koin.core.qualifier.named

internal class NetworkDetailViewModel(
    navigation: RouteModel,
    state: SavedStateHandle
) : BaseViewModel(), NetworkDetailComponent {

    /**
     * Holds the current load so that loadDetail can pass it to safelyDispose before starting a new
     * one; it is replaced on every call.
     */
    private var loadDisposable: Disposable? = null
    private var detailModel: NetworkDetailModel? = null

    companion object {
        private const val KEY_TOOLBAR_COLLAPSED = "IS_TOOLBAR_COLLAPSED"
    }

    override val analytics: AnalyticsTracker by inject()
    private val loadContentUseCase: LoadContentUseCase by inject()
    private val detailsMapper: Mapper<ContentModel, NetworkDetailModel> by inject(named("network_details_data_mapper"))
    private val mutableDetail = MutableLiveData<NetworkDetailModel>()
    val detail: LiveData<NetworkDetailModel> = mutableDetail.asLiveData()
    /**
     * Backed by the saved state under KEY_TOOLBAR_COLLAPSED, so a value set here is restored with
     * the handle; until one is set or restored it holds no value.
     */
    private val mutableToolbarCollapsed = state.getLiveData<Boolean>(KEY_TOOLBAR_COLLAPSED)
    val toolbarCollapsed = mutableToolbarCollapsed.asLiveData()

    init {
        loadDetail(navigation)
    }

    fun setToolbarCollapsed(collapsed: Boolean) {
        mutableToolbarCollapsed.value = collapsed
    }

    fun loadDetail(route: RouteModel) {
        showLoading()
        safelyDispose(loadDisposable)
        loadDisposable = disposeOnCleared(
            loadContentUseCase.execute(
                LoadContentUseCase.Params.ofContentUrl(
                    route.path.orEmpty()
                )
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .map { it -> detailsMapper.convert(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnEvent { _, _ ->
                hideLoading()
            }
            .subscribe(
                {
                    detailModel = it
                    mutableDetail.value = it
                    hideLoading()
                },
                { error ->
                    hideLoading()
                    onDataNotAvailable(error)
                    AppLogger.logInfoWithThrowable(
                        this::class.java.canonicalName ?: "",
                        "error",
                        error
                    )
                }
            )
    }
}
