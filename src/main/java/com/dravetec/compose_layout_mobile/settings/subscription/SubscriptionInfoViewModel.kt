/*
 * Loads subscription settings for the current navigation key and exposes them as SubscriptionModel
 * state. A load starts on creation and again on each DataRequested action. Each load cancels the
 * previous one and collects the use case's result flow, which raises the loading flag, replaces
 * state on success and treats missing-subscription failures as data. Other failures end loading
 * and raise a DataNotAvailableError screen event. ScreenShown and ScreenClosed request
 * ShowMvpdLogo and HideMvpdLogo.
 */
package com.dravetec.compose_layout_mobile.settings.subscription

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dravetec.compose_layout.subscription.model.SettingsModelBase
import com.dravetec.compose_layout_mobile.settings.di.SettingsKoinComponent
import com.dravetec.compose_layout_mobile.settings.subscription.deprecated.SubscriptionAction
import com.dravetec.compose_layout_mobile.settings.subscription.domain.usecase.SubscriptionPickerUseCase
import com.dravetec.compose_layout_mobile.settings.subscription.mappings.SubscriptionSettingsMapper
import com.dravetec.compose_layout_mobile.settings.subscription.model.SubscriptionModel
import com.dravetec.core.auth.NoSubscriptionException
import com.dravetec.libraries.base.base.DataResult
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.base.presentation.ScreenEvent
import com.dravetec.libraries.base.presentation.vm.StateViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject
import retrofit2.HttpException

internal class SubscriptionInfoViewModel(
    savedStateHandle: SavedStateHandle
) : StateViewModel<SubscriptionModel>(
    SubscriptionModel(),
    savedStateHandle
), SettingsKoinComponent {

    /**
     * Resolved lazily by Koin and first accessed inside the coroutine that init launches.
     */
    private val useCase: SubscriptionPickerUseCase by inject()

    /**
     * Holds the running load so a newer request can cancel it; it stays null while no navigation
     * key has been available.
     */
    private var loadJob: Job? = null

    /**
     * Starts loading at once, so the first fetch needs no DataRequested action.
     */
    init {
        loadSubscription()
    }

    /**
     * Splits failures in two: missing-subscription cases become normal state, while anything else
     * ends loading and raises a screen event.
     */
    private fun handleResult(failureType: DataResult.Error<SettingsModelBase>) {
        val throwable = failureType.exception
        val isNoSubException = throwable is NoSubscriptionException
        val isHttpException = throwable is retrofit2.HttpException
        // Null unless the failure is an HttpException, so the 404 check below is false for any
        // other throwable.
        val httpStatusCode = (throwable as? retrofit2.HttpException)?.code()

        // No subscription (or 404) is not an error: show whatever data came back, or the empty state.
        if (isNoSubException || (isHttpException && httpStatusCode == 404)) {
            val settingsModel = failureType.data
            // Falls back to a new SubscriptionModel when the error carries no data, so the state
            // is fully replaced rather than copied from the current one.
            val uiState = settingsModel?.toUiState() ?: SubscriptionModel()

            setState(uiState)
        } else {
            // Clears the loading flag first, because this path otherwise keeps the state set by an
            // earlier Loading result.
            hideLoading()
            val errorEvent = ScreenEvent.DataNotAvailableError(
                throwable = throwable
            )

            performActionRequest(errorEvent)
        }
    }

    /**
     * Replaces the whole state with the mapped model, switching to Dispatchers.IO through
     * withContext and suspending the collector until it finishes.
     */
    private suspend fun onSuccess(settingsModel: SettingsModelBase) {
        withContext(Dispatchers.IO) {
            setState(settingsModel.toUiState())
        }
    }

    private fun hideLoading() {
        setState(
            state = currentState().copy(isLoading = false)
        )
    }

    /**
     * Any action other than the three below is ignored.
     */
    override fun handleUiAction(uiAction: PresentationState) {
        when (uiAction) {
            SubscriptionUiEvent.DataRequested -> loadSubscription()

            SubscriptionUiEvent.ScreenShown -> {
                performActionRequest(SubscriptionAction.ShowMvpdLogo)
            }

            SubscriptionUiEvent.ScreenClosed -> {
                performActionRequest(SubscriptionAction.HideMvpdLogo)
            }

        }
    }

    private fun showLoading() {
        setState(
            state = currentState().copy(isLoading = true)
        )
    }

    /**
     * Wraps this settings object in a mapper and converts its module into the screen model.
     */
    private fun SettingsModelBase.toUiState() : SubscriptionModel {
        val mapper = SubscriptionSettingsMapper(settingsDTO = this)
        val uiState = mapper.convert(
            item = module
        )

        return uiState
    }

    private fun loadSubscription() {
        // Without a navigation key nothing loads, and an earlier job is left running.
        val key = navigationKey ?: return

        // Cancelling first keeps results from an older request from overwriting a newer one.
        loadJob?.cancel()

        loadJob = viewModelScope.launch {
            // A missing path, route base or tab key is passed as an empty string, never null.
            val params = SubscriptionPickerUseCase.Params(
                contentUrl = key.path ?: "",
                screenName = key.routeBase ?: "",
                contentId = key.tabKey ?: ""
            )
            // With collectLatest, a newer result cancels handling of a previous one that is still
            // suspended, such as a pending onSuccess.
            useCase.execute(params).collectLatest { result ->
                when (result) {
                    is DataResult.Error -> handleResult(result)
                    is DataResult.Loading -> showLoading()
                    is DataResult.Success -> onSuccess(result.data)
                }
            }
        }
    }

}
