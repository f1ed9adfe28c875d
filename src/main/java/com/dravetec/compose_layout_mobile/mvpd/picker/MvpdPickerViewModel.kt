/*
 * Runs a provider sign-in picker screen. It loads a provider list, keeps it in memory for local
 * search, and starts sign-in when a provider card is tapped. UI actions enter through
 * handleUiAction and are sent to loading, navigation, search or sign-in paths, each changing state
 * by copying currentState() into setState. Use case results arrive as DataResult, and every error
 * goes through showError, which chooses a silent, dialog or generic path by exception type. The
 * cached provider list is filled only by a successful load, so a search before that filters an
 * empty list.
 */
package com.dravetec.compose_layout_mobile.mvpd.picker

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dravetec.compose_layout_mobile.mvpd.di.MvpdKoinComponent
import com.dravetec.compose_layout_mobile.mvpd.domain.LoadAmcnMvpdProvidersUseCase
import com.dravetec.compose_layout_mobile.mvpd.domain.MvpdSignInUseCase
import com.dravetec.compose_layout_mobile.mvpd.domain.ProvidersListUseCase
import com.dravetec.compose_layout_mobile.mvpd.domain.SearchProvidersParams
import com.dravetec.compose_layout_mobile.mvpd.picker.mapping.MvpdPickerMapper
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.analytics.model.AuthActionType
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.m15.auth.model.WelvaTorMvpdUser
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.presentation.model.ErrorMessageModel
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.core.utils.AppLogger
import com.dravetec.libraries.auth.core.base.exception.AuthException
import com.dravetec.libraries.auth.core.base.exception.WebAuthFailedException
import com.dravetec.libraries.base.base.DataResult
import com.dravetec.libraries.base.presentation.NavigationEvent
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.base.presentation.ScreenEvent
import com.dravetec.libraries.base.presentation.vm.StateViewModel
import com.dravetec.libraries.components.mobile.presentation.CardEvent
import com.dravetec.libraries.components.mobile.presentation.grid.LazyGrid
import com.dravetec.libraries.components.mobile.presentation.grid.model.GridColumnCount
import com.dravetec.domain.model.mvpd.MvpdInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.inject

/**
 * Starts with an empty title, an empty one-column grid, an empty query and a null
 * providerListItems, meaning no filtered list yet; nothing loads until a RefreshAction arrives.
 */
class MvpdPickerViewModel(
    savedStateHandle: SavedStateHandle
) : StateViewModel<MvpdPickerState>(
        state =
            MvpdPickerState(
                isLoading = false,
                title = "",
                grid = LazyGrid(gridColumnNumber = GridColumnCount(1), components = emptyList()),
                searchQuery = "",
                providerListItems = null,
            ),
        savedStateHandle = savedStateHandle,
    ),
    MvpdKoinComponent {
    /**
     * Each dependency is resolved lazily through Koin's inject delegate, via MvpdKoinComponent, on
     * first access rather than at construction.
     */
    private val providersUseCase: LoadAmcnMvpdProvidersUseCase by inject()
    private val signInUseCase: MvpdSignInUseCase by inject()
    private val mappingUseCase: MvpdPickerMapper by inject()
    private val filterUseCase: ProvidersListUseCase by inject()
    private val config: AppConfig by inject()
    private val analytics: AnalyticsTracker by inject()
    private val amcnResources: AmcnResources by inject()

    /**
     * Full, unfiltered provider list from the last successful load; search and clear always filter
     * this list, never the currently shown one.
     */
    private var mvpdProviders: List<MvpdInfo> = emptyList()

    public companion object

    /**
     * Replaces the whole state, so the mapper's output in loadMvpdProviders also sets isLoading,
     * searchQuery and providerListItems to whatever convert returns.
     */
    public fun updateState(state: MvpdPickerState) {
        setState(state)
    }

    /**
     * The when is a statement without else, so any other PresentationState is silently ignored.
     */
    override fun handleUiAction(uiAction: PresentationState) {
        when (uiAction) {
            MvpdPickerAction.RefreshAction -> {
                loadMvpdProviders()
            }

            MvpdPickerAction.SupportAction -> {
                performActionRequest(
                    NavigationEvent.NavigateTo(
                        NavigationRouteModel(
                            microAppType = "browser",
                            endpoint = config.supportUrl.orEmpty(),
                        ),
                    ),
                )
            }

            MvpdPickerAction.CloseAction -> {
                performActionRequest(NavigationEvent.NavigateBack)
            }

            is MvpdPickerAction.BackAction -> {
                // Back only resets the search; leaving the screen is done by CloseAction.
                clearSearch()
            }

            is MvpdPickerAction.UpdateSearchAction -> {
                updateSearch(uiAction.searchQuery)
            }

            is CardEvent.MvpdProviderEvent -> {
                trackAndSignIn(uiAction.component.providerId)
            }

            is CardEvent.MvpdCardEvent -> {
                trackAndSignIn(uiAction.component.mvpdId)
            }
        }
    }

    /**
     * The click is tracked before sign-in starts, so it is recorded even when sign-in later fails;
     * a null id is passed unchanged to both.
     */
    private fun trackAndSignIn(providerId: String?) {
        analytics.clickEventsProcessing(
            metadata =
                AnalyticsMetadataModel(
                    providerID = providerId,
                ),
        )
        mvpdSignIn(providerId)
    }

    private fun loadMvpdProviders() {
        // Set synchronously, before the coroutine starts, so the loading flag is already on when
        // the request begins.
        showLoading()
        viewModelScope.launch {
            val result = providersUseCase.execute(Unit)
            if (result is DataResult.Success) {
                // A null payload becomes an empty list; the loading flag afterwards comes from the
                // mapped state, not from hideLoading.
                mvpdProviders = result.data.orEmpty()
                updateState(mappingUseCase.convert(mvpdProviders))
            }
            if (result is DataResult.Error) {
                showError(result.exception)
            }
        }
    }

    private fun showLoading() {
        setState(currentState().copy(isLoading = true))
    }

    private fun hideLoading() {
        setState(currentState().copy(isLoading = false))
    }

    private fun showError(e: Throwable) {
        hideLoading()
        // Branches are tried in order, so WebAuthFailedException is matched before the
        // AuthException branch and shows nothing; in every branch loading has already been
        // cleared.
        when (e) {
            is WebAuthFailedException -> {
                // No error is shown for this failure
            }

            is AuthException -> {
                // Dialog texts come from resource keys, while the main message is the exception's
                // own text, or empty when it has none.
                val errorMessageModel =
                    ErrorMessageModel(
                        title = amcnResources.getTitleM15("mvpd_subscription_validation_error_title"),
                        message = e.localizedMessage.orEmpty(),
                        subMessage = amcnResources.getTitleM15("mvpd_subscription_error_message"),
                        buttonCaption = amcnResources.getTitleM15("go_back_to_sign_in_button_title"),
                        throwable = e,
                        isShowSupportLink = true,
                        clickableSpanPattern = "streaming.example",
                    )
                performActionRequest(ScreenEvent.SetErrorMessage(errorMessageModel))
            }

            else -> {
                // The tag is the class's simple name; a fallback text is used when the exception
                // has no message.
                AppLogger.logError(
                    MvpdPickerViewModel::class.java.simpleName,
                    e.localizedMessage ?: "MVPD picker screen error!",
                )
                e.printStackTrace()
                performActionRequest(ScreenEvent.DataNotAvailableError(e))
            }
        }
    }

    /**
     * Runs asynchronously in viewModelScope; callers ignore the returned Job.
     */
    private fun mvpdSignIn(providerId: String?): Job =
        viewModelScope.launch {
            showLoading()

            // A null provider id is sent as an empty string.
            val result = signInUseCase(MvpdSignInUseCase.SignInParams(mvpdProviderId = providerId.orEmpty()))
            if (result is DataResult.Success) {
                val tveUser = result.data
                // Only a WelvaTorMvpdUser with emailCapture set goes to email capture, and only
                // there is loading hidden first; for example, any other user type goes to welcome
                // with isLoading still true.
                if (tveUser is WelvaTorMvpdUser && tveUser.emailCapture) {
                    hideLoading()
                    navigateToEmailCapture()
                } else {
                    navigateToWelcome()
                }
                // Login is tracked only on success, after the navigation request is issued.
                analytics.trackMvpdLogin(AuthActionType.ACTIVE)
            }
            if (result is DataResult.Error) {
                showError(result.exception)
            }
        }

    private fun navigateToEmailCapture() {
        performActionRequest(
            NavigationEvent.NavigateTo(
                NavigationRouteModel(
                    microAppType = "email-capture",
                    endpoint = "email-capture",
                ),
            ),
        )
    }

    private fun navigateToWelcome() {
        performActionRequest(
            NavigationEvent.NavigateTo(
                NavigationRouteModel(
                    microAppType = "welcome",
                    endpoint = "type/welcome",
                ),
            ),
        )
    }

    /**
     * Reruns the filter with an empty query over the cached list instead of restoring an earlier
     * list, so the shown items depend on how the filter treats an empty query.
     */
    private fun clearSearch() {
        val current = currentState()
        val updatedList =
            filterUseCase.execute(
                SearchProvidersParams(
                    searchQuery = "",
                    providers = mvpdProviders,
                ),
            )
        setState(current.copy(searchQuery = "", providerListItems = updatedList))
    }

    /**
     * Each change refilters the full cached list, so deleting characters widens results again; for
     * example, going from "co" back to "c" can show providers that "co" had hidden.
     */
    private fun updateSearch(query: String) {
        val current = currentState()
        val updatedList =
            filterUseCase.execute(
                SearchProvidersParams(
                    searchQuery = query,
                    providers = mvpdProviders,
                ),
            )
        setState(current.copy(searchQuery = query, providerListItems = updatedList))
    }
}
