/*
 * Drives the sign-in screen by loading page content for a route, mapping it to a LoginModel and
 * running an email login that ends in a subscription state. Content goes from LoadContentUseCase
 * through the mapper into onDataLoaded on the main thread. A login goes through
 * LoginViaEmailUseCase, and then either a valid session token or GetSubscriptionStateUseCase picks
 * a navigation route or an auth bus event. Results reach the view through LiveData fields, and
 * each one-shot outcome is wrapped in ConsumableValue. Forgot-password completions from the
 * routing bus are forwarded to passwordEvent, and the content load and that subscription both
 * start in init.
 */
package com.dravetec.login

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dravetec.core.IdlingHelper
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.analytics.model.AnalyticsData2
import com.dravetec.core.auth.NoSubscriptionException
import com.dravetec.core.auth.event_bus.AuthEventBus
import com.dravetec.core.auth.event_bus.AuthStateEventBus
import com.dravetec.core.auth.event_bus.events.SubscriptionInactive
import com.dravetec.core.auth.event_bus.events.SubscriptionPaused
import com.dravetec.core.networking.exceptions.NetworkException
import com.dravetec.core.extensions.asLiveData
import com.dravetec.core.extensions.toSuccessResult
import com.dravetec.core.m15.auth.model.hasValidToken
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.core.routing.event_bus.RoutingEventBus
import com.dravetec.core.routing.event_bus.events.ForgotPasswordSubmissionCompleteEvent
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.core.utils.AppLogger
import com.dravetec.core.utils.ConsumableValue
import com.dravetec.core.vm.BaseViewModel
import com.dravetec.libraries.base.base.utils.ExclusiveJobLauncher
import com.dravetec.libraries.base.base.utils.exclusiveJobLauncherFor
import com.dravetec.libraries.configs.domain.ConfigsUseCase
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import com.dravetec.libraries.subscriptions.data.repository.model.SubscriptionState
import com.dravetec.libraries.subscriptions.domain.usecases.GetSubscriptionStateUseCase
import com.dravetec.login.di.LoginKoinComponent
import com.dravetec.login.model.LoginModel
import com.dravetec.microapp.iap.domain.usecase.LoginViaEmailUseCase
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.core.component.inject
import retrofit2.HttpException

/**
 * navigation gives the content path for the load, and a null path is sent as an empty string.
 */
class LoginViewModel(
    private val navigation: RouteModel,
) : BaseViewModel(),
    LoginKoinComponent {

    companion object {

        private const val ANALYTICS_LOGIN_PAGE_NAME = "Sign In"
    }

    private val loadContentUseCase: LoadContentUseCase by inject()

    private val mapper: Mapper<ContentModel, LoginModel> by inject()

    private val iapUseCase: LoginViaEmailUseCase by inject()

    private val subscriptionUseCase: GetSubscriptionStateUseCase by inject()

    private val configsUseCase: ConfigsUseCase by inject()

    /**
     * Set only in onDataLoaded, so it stays empty until the content load succeeds.
     */
    private val loginMutable = MutableLiveData<LoginModel>()
    val loginLiveData: LiveData<LoginModel> = loginMutable.asLiveData()

    private val loginStateMutable = MutableLiveData<ConsumableValue<LoginState>>()
    val loginState: LiveData<ConsumableValue<LoginState>> = loginStateMutable

    private val passwordEventMutable = MutableLiveData<ConsumableValue<String?>>()
    val passwordEvent: LiveData<ConsumableValue<String?>> = passwordEventMutable

    private val navigationRouteMutable = MutableLiveData<ConsumableValue<NavigationRouteModel?>>()
    val navigationRoute: LiveData<ConsumableValue<NavigationRouteModel?>> = navigationRouteMutable

    override val analytics: AnalyticsTracker by inject()

    private val authEventBus: AuthEventBus by inject()

    private val authEvents: AuthStateEventBus by inject()

    private val routingEventBus: RoutingEventBus by inject()

    private val viewModelHelper: ExclusiveJobLauncher by exclusiveJobLauncherFor()

    /**
     * Becomes true after the first successful load, and nothing here sets it back to false.
     */
    var isDataLoaded = false
    private var loadDisposable: Disposable? = null
    var username: String = ""
    var password: String = ""

    init {
        loadContent(navigation)
        pageTypeAnalytics = ANALYTICS_LOGIN_PAGE_NAME

        observePasswordEvents()
    }

    override fun onDataLoaded(data: AnalyticsData2) {
        super.onDataLoaded(data)

        // onDataLoaded is called here only with the mapper's LoginModel, so the cast holds on that
        // path, while any other AnalyticsData2 would throw ClassCastException.
        loginMutable.value = data as LoginModel
        isDataLoaded = true
    }

    /**
     * Only null and "" fail, so a blank username such as "  " passes.
     */
    private fun isUsernameValid(username: String?) = !username.isNullOrEmpty()

    /**
     * The password is trimmed only for this check: "   " fails, but " a " passes and is sent to
     * requestLogin untrimmed.
     */
    private fun isPasswordValid(password: String?) = !TextUtils.isEmpty(password?.trim())

    private fun loadContent(navigation: RouteModel) {
        // Paired with endWait in both subscribe callbacks, so every outcome of the load, success
        // or error, reaches endWait.
        IdlingHelper.beginWait()

        showLoading()

        // The earlier handle goes to safelyDispose before loadDisposable is overwritten below.
        safelyDispose(loadDisposable)

        // The fetch subscribes on the io scheduler, mapping runs on computation, and the result is
        // delivered on the main thread because LiveData.value may only be set there.
        loadDisposable = loadContentUseCase.execute(
            LoadContentUseCase.Params.ofContentUrl(navigation.path.orEmpty())
        ).disposeOnCleared()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .map { mapper.convert(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    onDataLoaded(it)
                    IdlingHelper.endWait()
                },
                {
                    onDataNotAvailable(Exception(it))
                    IdlingHelper.endWait()
                },
            )
    }

    /**
     * The checks run in order with the username first, so ("", "") gives EmptyUsername and ("bob",
     * " ") gives EmptyPassword.
     */
    fun validateAndLogin(
        username: String?,
        password: String?,
    ) {
        if (
            isUsernameValid(username)
            && isPasswordValid(password)
        ) {
            // Both values passed the null checks just above, so the !! cannot throw here.
            requestLogin(username!!, password!!)
        } else if (!isUsernameValid(username)) {
            loginStateMutable.value = ConsumableValue(LoginState.EmptyUsername)
        } else if (!isPasswordValid(password)) {
            loginStateMutable.value = ConsumableValue(LoginState.EmptyPassword)
        } else {
            ConsumableValue(LoginState.Idle)
        }
    }

    private fun emitNavigationRoute() {
        // The route is null if the content has not loaded or has no sign-in button, and that null
        // is still emitted inside the ConsumableValue.
        val route = loginLiveData.value
            ?.signInButton
            ?.navigationRoute
        navigationRouteMutable.value = ConsumableValue(route)
    }

    private fun requestLogin(
        username: String,
        password: String,
    ) {
        viewModelHelper.launch {
            showLoading()

            // fold turns the login Result into a Result of SubscriptionState, and a login failure
            // passes its exception through unchanged.
            val loginResult = iapUseCase.login(
                LoginViaEmailUseCase.LoginCredentials(username, password)
            ).fold(
                onSuccess = { session ->
                    // Load configs for the signed-in user.
                    configsUseCase.loadConfigs(username)

                    // A session with a valid token counts as active,
                    // otherwise the subscription state is fetched.
                    if (session.hasValidToken()) {
                        SubscriptionState.ACTIVE.toSuccessResult()
                    } else {
                        subscriptionUseCase.getSubscriptionState()
                    }
                },
                onFailure = { Result.failure(it) },
            )

            // A sign-in is tracked for every successful state before the branch on that state
            // runs.
            loginResult.onSuccess { state ->
                analytics.trackSignIn(username)

                // Any state other than ACTIVE, PAUSED or INACTIVE does nothing after the analytics
                // call.
                when (state) {
                    SubscriptionState.ACTIVE -> emitNavigationRoute()
                    // PAUSED is posted to the AuthStateEventBus, while INACTIVE below goes to the
                    // AuthEventBus.
                    SubscriptionState.PAUSED -> authEvents.post(SubscriptionPaused())
                    SubscriptionState.INACTIVE -> authEventBus.post(SubscriptionInactive())
                    else -> { /* Noop. */ }
                }
            }
            // Loading is hidden here, and each failure type sets at most one login state.
            loginResult.onFailure { e ->
                hideLoading()

                AppLogger.recordError(LoginViewModel::class.java.simpleName, "login error", e)

                when (e) {
                    is HttpException -> {
                        // The HTTP status becomes a string for analytics, for example 401 becomes
                        // "401".
                        val statusCode = e.code().toString()
                        val errorMessage = e.response()?.errorBody()?.string()
                        analytics.trackSignInError(username, statusCode, errorMessage)
                        loginStateMutable.value = ConsumableValue(LoginState.GenericError)
                    }

                    is NoSubscriptionException -> {
                        // A missing subscription posts the same event as an INACTIVE state and
                        // sets no loginState.
                        authEventBus.post(SubscriptionInactive())
                    }

                    is NetworkException -> {
                        // NetworkException gets its own state so the view can show it apart from
                        // GenericError.
                        loginStateMutable.value = ConsumableValue(LoginState.NetworkError)
                    }

                    else -> {
                        loginStateMutable.value = ConsumableValue(LoginState.GenericError)
                    }
                }
            }
        }
    }

    /**
     * Subscribed once from init. In RxJava an error ends the stream, so after the error callback
     * runs no further password events are forwarded.
     */
    private fun observePasswordEvents() {
        // Forwards password events from the routing event bus.
        routingEventBus.ofType(ForgotPasswordSubmissionCompleteEvent::class.java)
            .disposeOnCleared()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    passwordEventMutable.value = ConsumableValue(it.value)
                    AppLogger.logDebug(LoginViewModel::class.java.simpleName, ":: password event success: ${it.value}")
                },
                {
                    AppLogger.logError(LoginViewModel::class.java.simpleName, ":: casting event failed: ${it.localizedMessage}")
                },
            )
    }

    /**
     * Each state is a singleton object, so observers can compare states by identity or in a when.
     */
    sealed class LoginState {
        object Idle : LoginState()
        object GenericError : LoginState()
        object EmptyUsername : LoginState()
        object EmptyPassword : LoginState()
        object NetworkError : LoginState()
    }
}
