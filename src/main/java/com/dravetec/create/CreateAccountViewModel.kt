/*
 * Drives an account-creation screen. On construction it loads page content for the route, maps it
 * to an EmailCaptureModel and, once a geolocation check also finishes, sets newsletterOptIn before
 * posting the model to accountLiveData. Submission checks the email first and then the password,
 * posting InvalidEmail or InvalidPassword when one fails. Valid input runs sign-in, then IAP
 * login, then user-config loading; on success it tracks the sign-up and fires accountCreatedEvent.
 * Failures become Timeout, Conflict or GenericError events, and each request's Disposable is kept
 * so a repeat call cancels the previous one.
 */
package com.dravetec.create

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dravetec.core.Validators
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.core.utils.AppLogger
import com.dravetec.core.utils.ConsumableValue
import com.dravetec.core.exceptions.NetworkManagerHttpException
import com.dravetec.core.vm.BaseViewModel
import com.dravetec.create.mapper.EmailCaptureMapper
import com.dravetec.create.model.EmailCaptureModel
import com.dravetec.domain.geolocation.GeoLocation
import com.dravetec.domain.usecase.GetGeolocationUseCase
import com.dravetec.domain.usecase.auth.SignInUseCase
import com.dravetec.libraries.configs.domain.ConfigsUseCase
import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import com.dravetec.login.di.LoginKoinComponent
import com.dravetec.microapp.iap.domain.usecase.LoginViaEmailUseCase
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.rx3.rxCompletable
import org.koin.core.component.inject
import retrofit2.HttpException
import java.net.HttpURLConnection.HTTP_CLIENT_TIMEOUT
import java.net.HttpURLConnection.HTTP_CONFLICT

class CreateAccountViewModel(private val navigation: RouteModel) :
    BaseViewModel(), LoginKoinComponent, LifecycleObserver {
    override val analytics: AnalyticsTracker by inject()
    val createAccountUseCase: SignInUseCase by inject()
    private val iapUseCase: LoginViaEmailUseCase by inject()
    val geolocationUseCase: GetGeolocationUseCase by inject()
    val appConfig: AppConfig by inject()
    private val configsUseCase: ConfigsUseCase by inject()
    /**
     * Each field holds the current subscription of its request and is disposed before a new one
     * starts, so a second load or submit replaces the first instead of running beside it.
     */
    private var createAccountDisposable: Disposable? = null
    private var contentDisposable: Disposable? = null
    private var emailInput = ""
    private var passwordInput = ""
    private val accountLiveData: MutableLiveData<EmailCaptureModel> = MutableLiveData()
    val accountLiveDataView: LiveData<EmailCaptureModel> = accountLiveData
    private val eventLiveDataMutable = MutableLiveData<CreateAccountEvent>()
    val eventLiveData: LiveData<CreateAccountEvent>
        get() = eventLiveDataMutable

    private val accountCreatedEventMutable = MutableLiveData<Unit>()
    val accountCreatedEvent: LiveData<Unit>
        get() = accountCreatedEventMutable

    val loadContentUseCase: LoadContentUseCase by inject()
    private val mapper = EmailCaptureMapper(amcnResources)

    /**
     * Content loads as soon as the view model is built, from the route's tab key, path and route base.
     */
    init {
        loadContent(navigation.tabKey.orEmpty(), navigation.path.orEmpty(), navigation.routeBase.orEmpty())
    }

    fun setEmailInput(userInputText: String) {
        emailInput = userInputText
    }

    fun setPasswordInput(userInputText: String) {
        passwordInput = userInputText
    }

    fun getEmailInput(): String = emailInput

    fun getPasswordInput(): String = passwordInput

    /**
     * A null email gives false instead of reaching the regex, which is what makes the !! in
     * submitCreateAccount hold.
     */
    fun isEmailValid(email: String?): Boolean = email?.let { Validators.EMAIL.matches(email) } ?: false

    fun isPasswordValid(password: String?): Boolean = password?.let { Validators.PASSWORD.matches(password) } ?: false

    /**
     * True only when the config has a geoRestriction with an allowedRegions list that contains the
     * given code; a missing restriction or list yields false.
     */
    private fun isRegionAllowed(subdivision: String?) = appConfig.geoRestriction?.allowedRegions?.contains(subdivision) ?: false

    fun loadContent(id: String, pageUuid: String, type: String) {
        showLoading()
        safelyDispose(contentDisposable)
        // ofContentUrl takes pageUuid first, then id, then type. The zip emits only after both the
        // content and checkGeoLocation succeed; a content failure fails the whole chain, while
        // geolocation lookup errors are already recovered inside checkGeoLocation.
        contentDisposable = LoadContentUseCase.Params
            .ofContentUrl(pageUuid, id, type).let { contentParams ->
                disposeOnCleared(loadContentUseCase.execute(contentParams))
                    .subscribeOn(Schedulers.io())
                    .map { mapper.convert(it) }
                    .zipWith<Boolean, EmailCaptureModel>(checkGeoLocation(), { model, checkGeo -> model.also { it.newsletterOptIn = checkGeo } })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // observeOn already puts this on the main thread; postValue still defers
                        // delivery to a later main-loop pass.
                        accountLiveData.postValue(it)
                        onDataLoaded(it)
                    }, {
                        // The log tag is the class's canonical name, or an empty string when that
                        // is null, as for anonymous classes.
                        onDataNotAvailable(it)
                        hideLoading()
                        AppLogger.logInfoWithThrowable(javaClass.canonicalName ?: "", "error", it)
                    })
            }
    }

    fun submitCreateAccount(email: String?, password: String?, newsLetterSubscription: Boolean) {
        if (isEmailValid(email) && isPasswordValid(password)) {
            requestCreateAccount(email!!, password!!, newsLetterSubscription)
        } else if (!isEmailValid(email)) {
            eventLiveDataMutable.postValue(CreateAccountEvent.InvalidEmail)
        } else if (!isPasswordValid(password)) {
            eventLiveDataMutable.postValue(CreateAccountEvent.InvalidPassword)
        } else {
            ConsumableValue(CreateAccountEvent.Unknown)
        }
    }

    private fun requestCreateAccount(email: String, password: String, newsLetterSubscription: Boolean) {
        showLoading()
        safelyDispose(createAccountDisposable)
        // Sign-in, then the IAP login, then loadUserConfigs run in sequence; an error from any
        // step skips the remaining ones and goes to the error handler below.
        createAccountDisposable = disposeOnCleared(
            createAccountUseCase.execute(SignInUseCase.SignInParams(email, password)),
        )
            .subscribeOn(Schedulers.io())
            // After the account is created, log in to IAP and load the user's configs
            .andThen(
                rxCompletable {
                    iapUseCase.login(
                        LoginViaEmailUseCase.LoginCredentials(
                            email,
                            password,
                        ),
                    )
                    configsUseCase.loadUserConfigs(email = email)
                },
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    hideLoading()
                    notifyAccountCreated(email, newsLetterSubscription)
                },
                {
                    hideLoading()
                    // Only these two exception types are tracked and turned into coded events. Any other
                    // failure emits a generic error event.
                    if (it is HttpException) {
                        // The error body is read as a string for tracking; the status code, such
                        // as 409, then picks the event in emitErrorEvent.
                        analytics.trackSignUpError(email, it.code().toString(), it.response()?.errorBody()?.string())
                        emitErrorEvent(it.code(), it.localizedMessage)
                    } else if (it is NetworkManagerHttpException) {
                        analytics.trackSignUpError(email, it.code.toString(), it.body)
                        // The message falls back from this exception's localized message to its
                        // cause's localized message and then to the cause's plain message.
                        emitErrorEvent(it.code, it.localizedMessage ?: it.cause?.localizedMessage ?: it.cause?.message)
                    } else {
                        // GenericError is a single shared object, so setting message here replaces
                        // whatever an earlier error left on it.
                        eventLiveDataMutable.postValue(CreateAccountEvent.GenericError.apply { message = it.localizedMessage })
                    }
                },
            )
    }

    private fun notifyAccountCreated(email: String, newsLetterSubscription: Boolean) {
        analytics.trackSignUp(email, newsLetterSubscription)
        // setValue must run on the main thread, which observeOn provides for this success
        // callback.
        accountCreatedEventMutable.setValue(Unit)
    }

    /**
     * A failed lookup is replaced by GeoLocation(null), so the Single succeeds and the answer
     * comes from isRegionAllowed for that value instead of an error.
     */
    fun checkGeoLocation(): Single<Boolean> = geolocationUseCase.execute(GetGeolocationUseCase.GeolocationParams()).subscribeOn(Schedulers.io())
        .onErrorReturnItem(GeoLocation(null))
        .map {
            isRegionAllowed(it.regionCode)
        }

    private fun emitErrorEvent(errorCode: Int, localizedMessage: String?) {
        // For example, 408 (HTTP_CLIENT_TIMEOUT) posts Timeout, 409 (HTTP_CONFLICT) posts
        // Conflict, and 500 posts GenericError carrying the given message.
        when (errorCode) {
            HTTP_CLIENT_TIMEOUT -> {
                eventLiveDataMutable.postValue(CreateAccountEvent.Timeout)
            }

            HTTP_CONFLICT -> {
                eventLiveDataMutable.postValue(CreateAccountEvent.Conflict)
            }

            else -> {
                eventLiveDataMutable.postValue(CreateAccountEvent.GenericError.apply { message = localizedMessage })
            }
        }
    }

    /**
     * Every case is a singleton object, so observers can compare events by identity; only
     * GenericError carries data.
     */
    sealed class CreateAccountEvent {
        object InvalidEmail : CreateAccountEvent()
        object InvalidPassword : CreateAccountEvent()
        object GenericError : CreateAccountEvent() {
            var message: String? = null
        }

        object Timeout : CreateAccountEvent()
        object Conflict : CreateAccountEvent()
        object Unknown : CreateAccountEvent()
    }
}
