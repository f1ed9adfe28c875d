/*
 * Holds a screen's state in a StateFlow that setState overwrites and currentState reads, and
 * pushes one-off ViewEffects through a SharedFlow from viewModelScope coroutines. Both flows are
 * exposed read-only through ViewModelContract, and every event the UI sends through eventHandler
 * is routed to the subclass's handleUiAction.
 */
package com.dravetec.libraries.base.presentation.vm

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dravetec.core.vm.DisposableViewModel
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.base.presentation.ViewEffect
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

abstract class ComposeBaseViewModel<STATE_MODEL>(
    state: STATE_MODEL,
    private val savedStateHandle: SavedStateHandle
) : DisposableViewModel(), ViewModelContract<STATE_MODEL> {

    private val mutableState = MutableStateFlow(state)
    override val state: StateFlow<STATE_MODEL> = mutableState.asStateFlow()

    /**
     * No replay or buffer is configured, so emit suspends until every current subscriber takes the
     * effect, and an effect emitted while nothing collects is dropped.
     */
    private val actionRequestChannel = MutableSharedFlow<ViewEffect>()
    private val actionRequests: SharedFlow<ViewEffect> = actionRequestChannel.asSharedFlow()

    // Wires up the UI Action Listeners and Responses that happen from Compose to triggers in the ViewModel
    private val uiActionHandler: (state: PresentationState) -> Unit = { uiAction ->
        handleUiAction(uiAction)
    }

    fun currentState(): STATE_MODEL {
        return mutableState.value
    }

    /**
     * Launches a coroutine so callers that cannot suspend can still emit; the emission stops if
     * viewModelScope is cancelled first.
     */
    fun performActionRequest(actionRequest: ViewEffect) {
        viewModelScope.launch {
            actionRequestChannel.emit(actionRequest)
        }
    }

    /**
     * StateFlow ignores a value equal to the current one, so setting an equal state notifies no
     * collectors.
     */
    fun setState(state: STATE_MODEL) {
        mutableState.value = state
    }

    override val eventHandler = uiActionHandler
    abstract fun handleUiAction(uiAction: PresentationState)

    override val effects: SharedFlow<ViewEffect> = actionRequests
}
