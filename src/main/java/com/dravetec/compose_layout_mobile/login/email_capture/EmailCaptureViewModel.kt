/*
 * Drives the email capture screen: on creation it loads page info and then either moves to the
 * welcome route or fills the MarketingEmailCaptureModel state from mapped resources. UI events
 * arrive through handleUiAction, which sends them to email storage, submission, welcome navigation
 * or browser links taken from AppConfig. The typed email is kept in a private field, and
 * submission checks it locally before calling EmailCaptureUseCase. Results from both use cases
 * switch the loading flag, and errors become DataNotAvailableError screen events.
 */
package com.dravetec.compose_layout_mobile.login.email_capture

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dravetec.compose_layout.shared.extensions.EmailValidationKt
import com.dravetec.compose_layout_mobile.login.di.LoginKoinComponent
import com.dravetec.compose_layout_mobile.login.email_capture.domain.model.EmailCaptureDTO
import com.dravetec.compose_layout_mobile.login.email_capture.domain.usecase.EmailCapturePageInfoUseCase
import com.dravetec.compose_layout_mobile.login.email_capture.domain.usecase.EmailCaptureUseCase
import com.dravetec.compose_layout_mobile.login.email_capture.mappings.EmailCaptureMapping
import com.dravetec.compose_layout_mobile.login.email_capture.model.MarketingEmailCaptureModel
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.libraries.base.base.DataResult
import com.dravetec.libraries.base.presentation.NavigationEvent
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.base.presentation.ScreenEvent
import com.dravetec.libraries.base.presentation.vm.StateViewModel
import com.dravetec.libraries.components.mobile.presentation.base.MobileMessage
import com.dravetec.libraries.configs.data.repository.ConfigDataStore
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.core.component.inject

internal class EmailCaptureViewModel(
    savedStateHandle: SavedStateHandle
) : StateViewModel<MarketingEmailCaptureModel>(
    MarketingEmailCaptureModel(),
    savedStateHandle
), LoginKoinComponent {
    /**
     * Handle on the running submission, kept so that a new submission cancels the previous one
     * instead of running alongside it.
     */
    private var emailCaptureJob: Job? = null
    /**
     * Koin resolves these lazily on first access; for the page info use case, that first access
     * happens inside the coroutine started from init.
     */
    private val emailCaptureUseCase: EmailCaptureUseCase by inject()
    private val emailCapturePageInfoUseCase: EmailCapturePageInfoUseCase by inject()
    private val configDataStore: ConfigDataStore by inject()
    private val appConfig: AppConfig by inject()
    private companion object
    /**
     * Latest text from EmailFieldUpdate events, kept outside the state model; until such an event
     * arrives, a submission checks the initial value.
     */
    private var email: String = ""

    init {
        loadEmailCaptureInfo()
    }

    override fun handleUiAction(uiAction: PresentationState) {
        // Any other PresentationState reaches the empty else branch and is ignored; a null
        // AppConfig URL becomes an empty string, so a browser event is still sent.
        when (uiAction) {
            is EmailCaptureEvent.RetryEvent -> navigateToWelcome()
            is EmailCaptureTextEvent.EmailFieldUpdate -> onEmailChanged(uiAction)
            is EmailCaptureEvent.SkipEvent -> emailCapture()
            is EmailCaptureEvent.DismissEvent -> openUrl(appConfig.dismissUrl.orEmpty())
            is EmailCaptureEvent.BackEvent -> openUrl(appConfig.backUrl.orEmpty())
            is EmailCaptureEvent.ContinueEvent -> openUrl(appConfig.continueUrl.orEmpty())
            else -> {}
        }
    }

    private fun emailCapture() {
        // Cancelling first means repeated submissions restart the request, and an invalid email
        // also cancels any submission already in flight before the error is shown.
        emailCaptureJob?.cancel()
        if (EmailValidationKt.isValidEmail(email)) {
            emailCaptureJob = viewModelScope.launch {
                emailCaptureUseCase.execute(
                    EmailCaptureUseCase.Params(email)
                ).collectLatest { result ->
                    when (result) {
                        is DataResult.Loading -> setState(
                            currentState().copy(loading = true)
                        )

                        is DataResult.Error -> {
                            // Both final results clear loading before sending their event, so the
                            // screen is not left showing progress after an error or after
                            // navigation.
                            setState(currentState().copy(loading = false))
                            performActionRequest(ScreenEvent.DataNotAvailableError(result.exception))
                        }

                        is DataResult.Success -> {
                            setState(currentState().copy(loading = false))
                            navigateToWelcome()
                        }
                    }
                }
            }
        } else {
            // Invalid input never reaches the use case; the error message reuses the state's
            // placeHolderEmailText and stays until the next EmailFieldUpdate calls clearError.
            setState(
                currentState().copy(
                    message = MobileMessage.ErrorMessage(currentState().placeHolderEmailText)
                )
            )
        }
    }

    private fun loadEmailCaptureInfo() {
        viewModelScope.launch {
            // Runs once from init with Unit as its parameter; Success is passed to
            // handleEmailCaptureInfo, which chooses between leaving the screen and showing the
            // loaded content.
            emailCapturePageInfoUseCase.execute(Unit).collectLatest { result ->
                when (result) {
                    is DataResult.Loading -> setState(
                        currentState().copy(loading = true)
                    )

                    is DataResult.Success -> handleEmailCaptureInfo(result.data)
                    is DataResult.Error -> {
                        setState(currentState().copy(loading = false))
                        performActionRequest(ScreenEvent.DataNotAvailableError(result.exception))
                    }
                }
            }
        }
    }

    private fun handleEmailCaptureInfo(dto: EmailCaptureDTO) {
        // Users who are not logging in for the first time skip the form; first-time users get the
        // mapped resources as the new state.
        if (!dto.firstTimeLoggingIn) {
            navigateToWelcome()
        } else {
            setLoadedState(EmailCaptureMapping().convert(dto.amcnResources))
        }
    }

    private fun navigateToWelcome() {
        // The flag is written before the navigation event on every path that reaches welcome: a
        // successful submission, a retry, or a page load for a user who is not new.
        configDataStore.putValue("first_time_logging_in", false)
        performActionRequest(
            NavigationEvent.NavigateTo(
                NavigationRouteModel(
                    microAppType = "welcome",
                    endpoint = "type/welcome"
                )
            )
        )
    }

    private fun setLoadedState(model: MarketingEmailCaptureModel) {
        // Replaces the whole state with the mapped model instead of copying the current one, so an
        // earlier message is dropped.
        setState(model.copy(loading = false))
    }

    private fun onEmailChanged(event: EmailCaptureTextEvent.EmailFieldUpdate) {
        // Stores the raw text unchecked; validation happens only on submission.
        email = event.updatedText
        clearError()
    }

    private fun openUrl(url: String) {
        performActionRequest(
            NavigationEvent.OpenBrowser(
                url = url
            )
        )
    }

    private fun clearError() {
        // Sets only message to null, so the loading flag and the loaded content stay as they were.
        setState(
            currentState().copy(
                message = null
            )
        )
    }
}
