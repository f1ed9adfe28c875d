/*
 * ViewModel for a forgot-password screen. At construction it loads screen content from the route's
 * path, maps it to a ForgotPasswordModel on a background thread and publishes it. It then
 * validates a submitted e-mail and runs the reset use case. On success it stores the e-mail in the
 * shared flow data and posts the navigation route taken from the loaded model's action button, so
 * the route depends on content having loaded first. The typed e-mail lives in the
 * SavedStateHandle. Each request raises the IdlingHelper wait count and lowers it once the request
 * ends.
 */
package com.dravetec.login.forgotPassword

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged

import com.dravetec.core.IdlingHelper
import com.dravetec.core.InputValidator
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.analytics.model.AnalyticsData2
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.extensions.asLiveData
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.core.utils.AppLogger
import com.dravetec.core.utils.ConsumableValue
import com.dravetec.core.vm.BaseViewModel
import com.dravetec.domain.usecase.auth.ResetPasswordUseCase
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

internal class ForgotPasswordViewModel(
    private val navigation: RouteModel,
    private val state: SavedStateHandle,
    private val remoteAppConfig: AppConfig,
) : BaseViewModel(), LoginKoinComponent {

    private val analyticsLazy: Lazy<AnalyticsTracker> = inject()
    private val authModelLazy: Lazy<ForgotPasswordFlowSharedData> = inject()
    private val loadContentUseCaseLazy: Lazy<LoadContentUseCase> = inject()
    /**
     * Resolved by a named qualifier, so a mapper must be registered under this exact name.
     */
    private val mapperLazy: Lazy<Mapper<ContentModel, ForgotPasswordModel>> =
        inject(named("forgot_password_data_mapper"))
    private val resetPasswordUseCaseLazy: Lazy<ResetPasswordUseCase> = inject()

    /**
     * Holding each subscription lets a repeated load or reset dispose the request still in flight
     * before starting a new one.
     */
    private var loadDisposable: Disposable? = null
    private var resetDisposable: Disposable? = null

    override val analytics: AnalyticsTracker get() = analyticsLazy.value
    fun getLoadContentUseCase(): LoadContentUseCase = loadContentUseCaseLazy.value
    private fun getMapper(): Mapper<ContentModel, ForgotPasswordModel> = mapperLazy.value
    private fun getResetPasswordUseCase(): ResetPasswordUseCase = resetPasswordUseCaseLazy.value

    private val forgotPasswordModelData = MutableLiveData<ForgotPasswordModel>()
    private val forgotPasswordModelLiveData: LiveData<ForgotPasswordModel> =
        forgotPasswordModelData.asLiveData()
    fun getForgotPasswordModelLiveData(): LiveData<ForgotPasswordModel> =
        forgotPasswordModelLiveData

    /**
     * Each emission wraps the route, which is null when no content model has been loaded.
     */
    private val navigationRouteData = MutableLiveData<ConsumableValue<NavigationRouteModel?>>()
    private val navigationRouteLiveData: LiveData<ConsumableValue<NavigationRouteModel?>> =
        navigationRouteData
    fun getNavigationRouteLiveData(): LiveData<ConsumableValue<NavigationRouteModel?>> =
        navigationRouteLiveData

    fun getAuthModel(): ForgotPasswordFlowSharedData {
        return authModelLazy.value
    }

    private val errorData = MutableLiveData<Throwable>()
    private val errorLiveData: LiveData<Throwable> = errorData
    val errors: LiveData<Throwable>
        get() = errorLiveData

    // Posted to errors when the entered e-mail does not pass validation.
    object EmailInvalidException : Throwable()

    /**
     * Reads the same "email" key that saveEmail writes, starting from "" when nothing is saved.
     * distinctUntilChanged means saving the same text twice emits only once.
     */
    private val emailLiveData: LiveData<String> =
        state.getLiveData("email", "").distinctUntilChanged()
    val email: LiveData<String>
        get() = emailLiveData

    init {
        // Content is requested as soon as the ViewModel exists, so the action button's route is
        // usually available before a submit.
        loadContent(navigation)
    }

    /**
     * A null e-mail returns false without reaching the validator.
     */
    private fun isValidEmail(email: String?): Boolean =
        email?.let { InputValidator.instance.isValidEmail(it) } ?: false

    fun saveEmail(data: String) {
        state.set("email", data)
    }

    override fun onDataLoaded(data: AnalyticsData2) {
        super.onDataLoaded(data)
        // The cast holds for loadContent's success path, which passes the mapper's
        // ForgotPasswordModel output.
        forgotPasswordModelData.postValue(data as ForgotPasswordModel)
    }

    private fun loadContent(navigation: RouteModel) {
        // Each beginWait here is paired with an endWait on both the success and the error path, so
        // the count stays balanced whichever way the load ends.
        IdlingHelper.beginWait()

        showLoading()
        // Disposes any earlier load so that two loads never post results at the same time.
        safelyDispose(loadDisposable)
        loadDisposable = getLoadContentUseCase()
            .execute(
                params = LoadContentUseCase.Params.ofContentUrl(navigation.path.orEmpty()),
            )
            .disposeOnCleared()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .map { getMapper().convert(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    onDataLoaded(it)
                    IdlingHelper.endWait()
                },
                {
                    // The Throwable is wrapped in an Exception before it is passed to the base
                    // class.
                    onDataNotAvailable(Exception(it))
                    IdlingHelper.endWait()
                },
            )
    }

    fun submit(email: String?) {
        if (isValidEmail(email)) {
            // email is non-null here because validation rejects null, so orEmpty only satisfies
            // the nullable type.
            resetPassword(email.orEmpty())
        } else {
            // Invalid input posts the shared marker error without making a network call or
            // starting a wait.
            errorData.postValue(EmailInvalidException)
        }
    }

    fun onPasswordResetSuccess(email: String) {
        hideLoading()
        getAuthModel().userEmail = email
        emitNavigationRoute()
        // This call balances the beginWait made in resetPassword.
        IdlingHelper.endWait()
    }

    private fun emitNavigationRoute() {
        // Reads whatever model is current at this moment. If the load failed or has not finished,
        // a null route is posted.
        navigationRouteData.postValue(
            ConsumableValue(forgotPasswordModelData.value?.actionButton?.navigationRoute),
        )
    }

    private fun resetPassword(email: String) {
        IdlingHelper.beginWait()

        showLoading()
        safelyDispose(resetDisposable)

        resetDisposable = getResetPasswordUseCase()
            .execute(
                ResetPasswordUseCase.Params(
                    email = email,
                    callbackUrl = remoteAppConfig.appId.orEmpty(),
                ),
            )
            .disposeOnCleared()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    onPasswordResetSuccess(email)
                },
                {
                    // The error path hides loading, publishes the error to errors, logs it under
                    // this class's simple name and ends the wait.
                    hideLoading()
                    errorData.postValue(it)
                    AppLogger.recordError(
                        ForgotPasswordViewModel::class.java.simpleName,
                        "reset password error",
                        it,
                    )
                    IdlingHelper.endWait()
                },
            )
    }
}
