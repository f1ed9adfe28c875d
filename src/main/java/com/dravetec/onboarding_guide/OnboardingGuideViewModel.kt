/*
 * Loads the onboarding guide content for the route's path, maps it to an OnboardingGuideModel and
 * publishes its list, action and background image as LiveData. Loading starts once in init and
 * again on each reload, and any earlier load subscription is disposed first. Fetching runs on the
 * io scheduler, mapping on the computation scheduler, and the LiveData writes on the main thread.
 * emptyState is derived from listOfLists, and completeOnboarding records a persisted completion
 * flag.
 */
package com.dravetec.onboarding_guide

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.dravetec.components.action.model.ActionModel
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.list_of_lists.mobile.model.ListOfListsModel
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.analytics.model.AnalyticsData2
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.core.vm.BaseViewModel
import com.dravetec.libraries.configs.data.repository.ConfigDataStore
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import com.dravetec.onboarding_guide.di.OnboardingKoinComponent
import com.dravetec.onboarding_guide.model.OnboardingGuideModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.core.component.inject

class OnboardingGuideViewModel(
    private val navigation: RouteModel
) : BaseViewModel(), OnboardingKoinComponent {
    override val analytics: AnalyticsTracker by inject()
    private val loadContentUseCase: LoadContentUseCase by inject()
    private val mapper: Mapper<ContentModel, OnboardingGuideModel> by inject()
    private val configRepository: ConfigDataStore by inject()

    /**
     * Holds the current load subscription so that a reload can dispose it before starting a new
     * one.
     */
    private var loadDisposable: Disposable? = null

    private val mutableListOfLists: MutableLiveData<ListOfListsModel> = MutableLiveData()
    val listOfLists: LiveData<ListOfListsModel> = mutableListOfLists

    private val mutableAction: MutableLiveData<ActionModel> = MutableLiveData()
    val action: LiveData<ActionModel> = mutableAction

    private val mutableImage: MutableLiveData<ImageModel> = MutableLiveData()
    val image: LiveData<ImageModel> = mutableImage

    /**
     * True when the list model has a null or empty lists collection, recomputed on each
     * listOfLists update.
     */
    val emptyState: LiveData<Boolean> = listOfLists.map {
        it.lists.isNullOrEmpty()
    }

    init {
        loadContent()
    }

    private fun loadContent() {
        showLoading()
        safelyDispose(loadDisposable)
        // A null route path becomes an empty string, so a content URL is always built.
        loadDisposable = loadContentUseCase.execute(
            LoadContentUseCase.Params.ofContentUrl(
                navigation.path.orEmpty()
            )
        )
            .disposeOnCleared()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .map { mapper.convert(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onDataLoaded(it) },
                { it.printStackTrace(); onDataNotAvailable(it) }
            )
    }

    /**
     * A result that is not an OnboardingGuideModel makes the cast yield null, which sets all three
     * LiveData values to null.
     */
    override fun onDataLoaded(data: AnalyticsData2) {
        super.onDataLoaded(data)
        val onboarding = data as? OnboardingGuideModel
        mutableListOfLists.value = onboarding?.listOfListsModel
        mutableAction.value = onboarding?.action
        mutableImage.value = onboarding?.backgroundImageModel
    }

    fun completeOnboarding() {
        // Stores true under the "onboarding_completed" key of the config store; nothing in this
        // class reads it back.
        configRepository.putValue("onboarding_completed", true)
    }

    override fun reload() = loadContent()
}
