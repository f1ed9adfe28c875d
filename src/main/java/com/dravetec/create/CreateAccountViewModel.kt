package com.dravetec.create

import androidx.lifecycle.b0
import androidx.lifecycle.g0
import androidx.lifecycle.u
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
import io.reactivex.rxjava3.android.schedulers.c
import io.reactivex.rxjava3.core.a0
import io.reactivex.rxjava3.schedulers.a
import kotlinx.coroutines.rx3.rxCompletable
import org.koin.core.component.inject
import retrofit2.HttpException
import java.net.HttpURLConnection.HTTP_CLIENT_TIMEOUT
import java.net.HttpURLConnection.HTTP_CONFLICT

class CreateAccountViewModel(private val navigation: RouteModel) :
    BaseViewModel(), LoginKoinComponent, u {
    override val analytics: AnalyticsTracker by inject()
    val createAccountUseCase: SignInUseCase by inject()
    private val iapUseCase: LoginViaEmailUseCase by inject()
    val geolocationUseCase: GetGeolocationUseCase by inject()
    val appConfig: AppConfig by inject()
    private val configsUseCase: ConfigsUseCase by inject()
    private var createAccountDisposable: io.reactivex.rxjava3.disposables.c? = null
    private var contentDisposable: io.reactivex.rxjava3.disposables.c? = null
    private var emailInput = ""
    private var passwordInput = ""
    private val accountLiveData: g0<EmailCaptureModel> = g0()
    val accountLiveDataView: b0<EmailCaptureModel> = accountLiveData
    private val eventLiveDataMutable = g0<CreateAccountEvent>()
    val eventLiveData: b0<CreateAccountEvent>
        get() = eventLiveDataMutable

    private val accountCreatedEventMutable = g0<Unit>()
    val accountCreatedEvent: b0<Unit>
        get() = accountCreatedEventMutable

    val loadContentUseCase: LoadContentUseCase by inject()
    private val mapper = EmailCaptureMapper(getAmcnResources())

    /**
     * Content loads as soon as the view model is built, from the route's id, page UUID and type.
     */
    init {
        loadContent(navigation.id, navigation.pageUuid, navigation.type)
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
     * Null input counts as invalid, so raw field values can be passed straight in.
     */
    fun isEmailValid(email: String?): Boolean = email?.let { Validators.EMAIL.matches(email) } ?: false

    fun isPasswordValid(password: String?): Boolean = password?.let { Validators.PASSWORD.matches(password) } ?: false

    /**
     * A missing geo restriction or allowed-region list means the region is not allowed.
     */
    private fun isRegionAllowed(subdivision: String?) = appConfig.geoRestriction?.allowedRegions?.contains(subdivision) ?: false

    fun loadContent(id: String, pageUuid: String, type: String) {
        showLoading()
        // Drops any load still running, so an older response cannot overwrite the newer one.
        safelyDispose(contentDisposable)
        contentDisposable = LoadContentUseCase.Params.factory
            .create(pageUuid, type, id).let { contentParams ->
                disposeOnCleared(loadContentUseCase.load(contentParams))
                    .E(a.b())
                    .u { mapper.convert(it) }
                    .L<Boolean, EmailCaptureModel>(checkGeoLocation(), { model, checkGeo -> model.also { it.setNewsletterOptIn(checkGeo) } })
                    .v(c.e())
                    .C({
                        accountLiveData.p(it)
                        onDataLoaded(it)
                    }, {
                        onDataNotAvailable(it)
                        hideLoading()
                        AppLogger.logInfoWithThrowable(javaClass.canonicalName ?: "", "error", it)
                    })
            }
    }

    fun submitCreateAccount(email: String?, password: String?, newsLetterSubscription: Boolean) {
        // Both validators return false for null, so the !! below cannot throw. Email is checked
        // first, so when both are bad only InvalidEmail is emitted.
        if (isEmailValid(email) && isPasswordValid(password)) {
            requestCreateAccount(email!!, password!!, newsLetterSubscription)
        } else if (!isEmailValid(email)) {
            eventLiveDataMutable.p(CreateAccountEvent.InvalidEmail)
        } else if (!isPasswordValid(password)) {
            eventLiveDataMutable.p(CreateAccountEvent.InvalidPassword)
        } else {
            ConsumableValue(CreateAccountEvent.Unknown)
        }
    }

    private fun requestCreateAccount(email: String, password: String, newsLetterSubscription: Boolean) {
        showLoading()
        // Drops any earlier request still running, so a repeated submit leaves one active chain.
        safelyDispose(createAccountDisposable)
        createAccountDisposable = disposeOnCleared(
            createAccountUseCase.execute(SignInUseCase.SignInParams(email, password)),
        )
            .z(a.b())
            // After the account is created, log in to IAP and load the user's configs
            .c(
                rxCompletable {
                    // IAP login finishes before configs are loaded. If either throws, the
                    // completable fails and the error handler below runs instead of the success
                    // path.
                    iapUseCase.login(
                        LoginViaEmailUseCase.LoginCredentials(
                            email,
                            password,
                        ),
                    )
                    configsUseCase.loadUserConfigs(email = email)
                },
            )
            .r(c.e())
            .x(
                {
                    hideLoading()
                    notifyAccountCreated(email, newsLetterSubscription)
                },
                {
                    hideLoading()
                    // Only these two exception types are tracked and turned into events. Any other
                    // failure only hides the loading state.
                    if (it is HttpException) {
                        analytics.trackCustomEvent(email, it.code().toString(), it.response()?.errorBody()?.string())
                        emitErrorEvent(it.code(), it.localizedMessage)
                    } else if (it is NetworkManagerHttpException) {
                        analytics.trackCustomEvent(email, it.code.toString(), it.body)
                        // Falls back to the cause's message when the exception itself has none.
                        emitErrorEvent(it.code, it.localizedMessage ?: it.cause?.localizedMessage ?: it.cause?.message)
                    }
                },
            )
    }

    private fun notifyAccountCreated(email: String, newsLetterSubscription: Boolean) {
        analytics.trackPermission(email, newsLetterSubscription)
        accountCreatedEventMutable.m(Unit)
    }

    /**
     * Emits false when the region code is null or not in the configured allowed list. It only
     * feeds the newsletter opt-in of the loaded model.
     */
    fun checkGeoLocation(): a0<Boolean> = geolocationUseCase.getGeolocation(GetGeolocationUseCase.GeolocationParams()).E(a.b())
        .A(GeoLocation(null))
        .u {
            isRegionAllowed(it.regionCode)
        }

    /**
     * For example, 408 emits Timeout and 409 emits Conflict. Any other code emits GenericError
     * with the given message attached.
     */
    private fun emitErrorEvent(errorCode: Int, localizedMessage: String?) {
        when (errorCode) {
            HTTP_CLIENT_TIMEOUT -> {
                eventLiveDataMutable.p(CreateAccountEvent.Timeout)
            }

            HTTP_CONFLICT -> {
                eventLiveDataMutable.p(CreateAccountEvent.Conflict)
            }

            else -> {
                eventLiveDataMutable.p(CreateAccountEvent.GenericError.apply { message = localizedMessage })
            }
        }
    }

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
