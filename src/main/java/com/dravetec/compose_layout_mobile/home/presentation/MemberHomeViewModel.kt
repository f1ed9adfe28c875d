/*
 * Loads the member home page and turns card taps into navigation. On creation it collects the use
 * case's flow, built from the navigation key: Loading sets the spinner flag, Success swaps in the
 * converted state and emits a screen-view analytics action, and Error or any thrown failure clears
 * loading and emits a data-not-available event. Later taps reach handleUiAction, which logs the
 * click and navigates when the card's payload has a route.
 */
package com.dravetec.compose_layout_mobile.home.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dravetec.compose_layout.analytic.AnalyticAction
import com.dravetec.compose_layout_mobile.home.di.HomeKoinComponent
import com.dravetec.compose_layout_mobile.home.domain.model.MemberHomeDTO
import com.dravetec.compose_layout_mobile.home.domain.usecase.BuildHomePageUseCase
import com.dravetec.compose_layout_mobile.home.presentation.model.MemberHomeState
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.libraries.base.base.Converter2
import com.dravetec.libraries.base.base.DataResult
import com.dravetec.libraries.base.presentation.NavigationEvent
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.base.presentation.ScreenEvent
import com.dravetec.libraries.base.presentation.model.payload.CardMetadata
import com.dravetec.libraries.base.presentation.vm.StateViewModel
import com.dravetec.libraries.components.mobile.presentation.CardEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import org.koin.core.component.inject

class MemberHomeViewModel(
    savedStateHandle: SavedStateHandle
) : StateViewModel<MemberHomeState>(
    state = MemberHomeState(),
    savedStateHandle = savedStateHandle
), HomeKoinComponent {

    /**
     * Koin's inject() is lazy, so these are resolved on first use through the HomeKoinComponent
     * scope.
     */
    private val useCase: BuildHomePageUseCase by inject()

    private val converter: Converter2<MemberHomeDTO, MemberHomeState> by inject()

    private val analytics: AnalyticsTracker by inject()

    init {
        viewModelScope.launch {
            try {
                // A missing navigation key gives a null path and tab and an empty route base.
                useCase.invoke(
                    BuildHomePageUseCase.ContentParams(
                        navigationKey?.path,
                        navigationKey?.routeBase.orEmpty(),
                        navigationKey?.tabKey
                    )
                )
                    .collectLatest {
                        // collectLatest cancels a still-suspended onSuccess when a newer result
                        // arrives, so only the latest result is applied.
                        when (it) {
                            is DataResult.Loading -> showLoading()
                            is DataResult.Success -> onSuccess(it.data)
                            is DataResult.Error -> handleError(it)
                        }
                    }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the scope, as happens when the view model is
                // cleared, is not reported as a data error.
                throw e
            } catch (t: Throwable) {
                hideLoading()
                performActionRequest(ScreenEvent.DataNotAvailableError(t))
            }
        }
    }

    private fun showLoading() {
        // Copies the current state and changes only the flag that homeScreenLambda reads to pick
        // spinner or content.
        setState(currentState().copy(isLoading = true))
    }

    private fun hideLoading() {
        setState(currentState().copy(isLoading = false))
    }

    private fun handleError(error: DataResult.Error<*>) {
        hideLoading()
        performActionRequest(ScreenEvent.DataNotAvailableError(error.exception))
    }

    private suspend fun onSuccess(it: MemberHomeDTO) {
        withContext(Dispatchers.Main) {
            // Replaces the whole state rather than copying it, so the loading flag now comes from
            // the converter's output.
            setState(converter.convert(it))
            // Read after setState, so the analytics metadata belongs to the newly converted state.
            performActionRequest(AnalyticAction.ScreenViewAction(currentState().analyticsMetadataModel))
        }
    }

    private fun handlePayload(payload: CardMetadata?) {
        // Just navigating on module data
        if (payload == null) return
        // A payload without a route is dropped before analytics, so such taps are not logged
        // either.
        val navigationRouteModel = payload.navigationRouteModel ?: return

        payload.analyticsMetadataModel?.let {
            // Row and column are null when the payload has no list interaction metadata.
            analytics.clickEventsProcessing(
                metadata = it,
                row = payload.listInteractionMetadata?.gridRow,
                column = payload.listInteractionMetadata?.cardPosition
            )
        }

        performActionRequest(NavigationEvent.NavigateTo(navigationRouteModel))
    }

    override fun handleUiAction(uiAction: PresentationState) {
        // Every other action type is ignored.
        if (uiAction is CardEvent) handlePayload(uiAction.component?.payload)
    }
}
