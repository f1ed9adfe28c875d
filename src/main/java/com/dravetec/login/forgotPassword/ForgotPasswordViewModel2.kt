/*
 * Drives the forgot-password screen. On construction it loads the content at the route's path,
 * maps it to a ForgotPasswordModel off the main thread, and publishes the model and the stored
 * user email through read-only LiveData. Collaborators come lazily from Koin, and IdlingHelper
 * stays busy from the start of each load until its success or error callback runs.
 */
package com.dravetec.login.forgotPassword

import androidx.lifecycle.MutableLiveData
import com.dravetec.core.IdlingHelper
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.analytics.model.AnalyticsData2
import com.dravetec.core.extensions.asLiveData
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.core.vm.BaseViewModel
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import com.dravetec.login.di.LoginKoinComponent
import com.dravetec.login.model.ForgotPasswordFlowSharedData
import com.dravetec.login.model.ForgotPasswordModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.core.component.inject
import org.koin.core.qualifier.named

class ForgotPasswordViewModel2(
    val navigation: RouteModel
) : BaseViewModel(), LoginKoinComponent {

    private val modelState = MutableLiveData<ForgotPasswordModel>()
    val model = modelState.asLiveData()

    private val messageState = MutableLiveData<String>()
    val message = messageState.asLiveData()

    private var disposable: Disposable? = null

    private val analyticsLazy = inject<AnalyticsTracker>()
    private val useCaseLazy = inject<LoadContentUseCase>()
    private val mapperLazy = inject<Mapper<ContentModel, ForgotPasswordModel>>(named("forgot_password_data_mapper"))
    private val configLazy = inject<ForgotPasswordFlowSharedData>()

    val loadContentUseCase: LoadContentUseCase by useCaseLazy

    private val mapper: Mapper<ContentModel, ForgotPasswordModel> by mapperLazy

    /**
     * Runs after the property initializers above, so the Koin lazies already exist when
     * loadContent reads them; moving this block above them would reach uninitialized fields.
     */
    init {
        loadContent(navigation)
    }

    val config: ForgotPasswordFlowSharedData
        get() = configLazy.value


    override val analytics: AnalyticsTracker
        get() = analyticsLazy.value

    private fun loadContent(navigation: RouteModel) {
        IdlingHelper.beginWait()
        showLoading()
        safelyDispose(disposable)
        // The fetch subscribes on the IO scheduler, mapping runs on the computation scheduler and
        // the callbacks run on the main thread; a null route path is sent as an empty content URL.
        disposable = loadContentUseCase.execute(
            LoadContentUseCase.Params.ofContentUrl(navigation.path.orEmpty())
        ).disposeOnCleared()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .map { mapper.convert(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onDataLoaded(it)
                // Posted after the model, with an empty string when the shared flow holds no user
                // email.
                messageState.postValue(config.userEmail ?: "")
                IdlingHelper.endWait()
            }, {
                // The error is wrapped in an Exception before being handed on; endWait runs in
                // both branches so every beginWait gets a matching end.
                onDataNotAvailable(Exception(it))
                IdlingHelper.endWait()
            })

    }

    override fun onDataLoaded(data: AnalyticsData2) {
        super.onDataLoaded(data)
        // The cast throws if data is not a ForgotPasswordModel.
        this.modelState.postValue(data as ForgotPasswordModel?)
    }
}
