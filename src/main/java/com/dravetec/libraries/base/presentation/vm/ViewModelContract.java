/*
 * Exposes a view model's current state as a StateFlow, a handler that takes PresentationState
 * events, and one-off ViewEffects on a SharedFlow, which holds no current value.
 */
package com.dravetec.libraries.base.presentation.vm;

import com.dravetec.libraries.base.presentation.PresentationState;
import com.dravetec.libraries.base.presentation.ViewEffect;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlow;

public interface ViewModelContract<STATE_MODEL> {

    StateFlow<STATE_MODEL> getState();

    Function1<PresentationState, Unit> getEventHandler();

    SharedFlow<ViewEffect> getEffects();
}
