/*
 * Drives a screen that shows a title and a tab bar loaded from the content URL in the route path.
 * Construction starts a load: the use case's stream is fetched on the io scheduler, converted by
 * the injected mapper on the computation scheduler and delivered on the main thread to
 * onDataLoaded, which posts the title and tabs to LiveData. The selected tab lives in
 * SavedStateHandle under one key, so selectedTab follows each write made by init or
 * setSelectedTab.
 */
package com.dravetec.microapp.tabbarcontainer

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.dravetec.components.tabBar.model.TabBarModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.analytics.model.AnalyticsData2
import com.dravetec.core.base_domain.model.Extras
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.core.vm.BaseViewModel
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import com.dravetec.microapp.tabbarcontainer.di.TabBarContainerComponent
import com.dravetec.microapp.tabbarcontainer.model.TabbarContainerModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.core.component.inject
import org.koin.core.qualifier.TypeQualifier

class TabBarContainerViewModel(
    private val state: SavedStateHandle,
    private val navigation: RouteModel,
    extras: Extras?,
) : BaseViewModel(), TabBarContainerComponent {

    /**
     * Each dependency is resolved lazily through Koin on the first read of its matching getter
     * below.
     */
    private val configLazy: Lazy<AppConfig> = inject()
    private val loadContentUseCaseLazy: Lazy<LoadContentUseCase> = inject()
    private val analyticsLazy: Lazy<AnalyticsTracker> = inject()

    // The container mapper is registered under the model's type qualifier
    private val mapperLazy: Lazy<Mapper<ContentModel, TabbarContainerModel>> =
        inject(TypeQualifier(TabbarContainerModel::class))

    private val config: AppConfig
        get() = configLazy.value

    val loadContentUseCase: LoadContentUseCase
        get() = loadContentUseCaseLazy.value

    override val analytics: AnalyticsTracker
        get() = analyticsLazy.value

    private val mapper: Mapper<ContentModel, TabbarContainerModel>
        get() = mapperLazy.value

    private val mutableTitle = MutableLiveData<TextModel>()
    val title: LiveData<TextModel> = mutableTitle

    private val mutableTabBar = MutableLiveData<TabBarModel>()
    val tabBar: LiveData<TabBarModel> = mutableTabBar

    /**
     * Backed by the saved state, so a value written under SELECTED_TAB reaches observers of
     * selectedTab without setting this LiveData directly.
     */
    private val mutableSelectedTab: MutableLiveData<Int> = state.getLiveData(SELECTED_TAB)
    val selectedTab: LiveData<Int> = mutableSelectedTab

    /**
     * The load starts before the tab position is written, and the position comes from extras.
     */
    init {
        loadContent()
        state[SELECTED_TAB] = extras?.position
    }

    fun setSelectedTab(position: Int) {
        state[SELECTED_TAB] = position
    }

    /**
     * Runs the base reload first, then fetches and maps the content again from the same route
     * path.
     */
    override fun reload() {
        super.reload()
        loadContent()
    }

    @SuppressLint("CheckResult")
    private fun loadContent() {
        showLoading()
        disposeOnCleared(
            loadContentUseCase.execute(
                LoadContentUseCase.Params.ofContentUrl(
                    navigation.path.orEmpty()
                )
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .map { mapper.convert(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onDataLoaded, ::onDataNotAvailable)
    }

    override fun onDataLoaded(data: AnalyticsData2) {
        super.onDataLoaded(data)
        // The cast holds for results from loadContent, whose mapper emits TabbarContainerModel.
        val model = data as TabbarContainerModel
        mutableTitle.postValue(model.title)
        mutableTabBar.postValue(model.tabs)
    }

    /**
     * True only when a download config exists and reports itself enabled, so a null download
     * config counts as disabled.
     */
    override fun isOfflineModeEnabled(): Boolean =
        config.downloadConfig()?.isEnabled() == true

    companion object {
        private const val SELECTED_TAB: String = "SELECTED_TAB"
    }
}
