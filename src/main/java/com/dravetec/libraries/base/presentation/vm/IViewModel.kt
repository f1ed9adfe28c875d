/*
 * Defines what a screen view model exposes to Compose and the composables that bind to it.
 * ComposeLayout collects the effects flow in a LaunchedEffect and hands each effect to the
 * caller's callback, then renders content with the current state and the event handler. When
 * observeLifecycle is set, ObserveLifecycle turns the host lifecycle's events into UiState values
 * sent to that same handler. It sends Empty when it registers and Loading when it is disposed.
 */
package com.dravetec.libraries.base.presentation.vm

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.base.presentation.UiState
import com.dravetec.libraries.base.presentation.ViewEffect
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface ViewModelContract<S> {
    val state: StateFlow<S>
    val eventHandler: (PresentationState) -> Unit
    val effects: SharedFlow<ViewEffect>
}

@Composable
fun <STATE_MODEL> ComposeLayout(
    viewModel: ViewModelContract<STATE_MODEL>,
    sendActionRequest: (action: ViewEffect) -> Unit,
    observeLifecycle: Boolean = false,
    content: @Composable (state: STATE_MODEL, eventHandler: ((uiAction: PresentationState) -> Unit)) -> Unit
) {
    // The running collector always calls the latest callback, so passing a new lambda does not
    // restart the LaunchedEffect.
    val currentSendActionRequest by rememberUpdatedState(sendActionRequest)
    // Collection restarts whenever the view model changes; effects emitted during
    // a restart are lost.
    LaunchedEffect(viewModel) {
        viewModel.effects.collect { request ->
            currentSendActionRequest(request)
        }
    }
    if (observeLifecycle) {
        ObserveLifecycle(viewModel)
    }
    
    // collectAsState recomposes content each time the state flow holds a new value.
    content(viewModel.state.collectAsState().value, viewModel.eventHandler)
}

@Composable
fun <STATE_MODEL> ObserveLifecycle(viewModel: ViewModelContract<STATE_MODEL>) {
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        // Sent each time the effect starts, meaning on first composition and whenever the
        // lifecycle owner changes.
        viewModel.eventHandler(UiState.Empty)
        // Create an observer that forwards lifecycle events
        // to the view model's event handler
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                // addObserver replays the events up to the lifecycle's current state, so a resumed
                // owner at once yields Idle, Dismissed and Hidden in that order. ON_DESTROY and
                // ON_ANY send nothing.
                Lifecycle.Event.ON_CREATE -> viewModel.eventHandler(UiState.Idle)
                Lifecycle.Event.ON_START -> viewModel.eventHandler(UiState.Dismissed)
                Lifecycle.Event.ON_RESUME -> viewModel.eventHandler(UiState.Hidden)
                Lifecycle.Event.ON_PAUSE -> viewModel.eventHandler(UiState.Retrying)
                Lifecycle.Event.ON_STOP -> viewModel.eventHandler(UiState.Refreshing)
                else -> Unit
            }
        }
        // Register the observer; it is removed again as soon as the composable
        // disappears
        lifecycleOwner.lifecycle.addObserver(observer)
        // Loading is sent before the observer is removed, so it comes after every lifecycle event
        // already forwarded.
        onDispose {
            viewModel.eventHandler(UiState.Loading)
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}
