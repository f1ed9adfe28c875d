/*
 * Holds one value in a state flow: update replaces it, and asFlow gives a read-only view, so
 * collectors see the latest value and an equal value emits nothing new.
 */
package com.dravetec.libraries.base.data.source.local.storage;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public class ObservableStorage<T> implements LocalStorage<T> {

    public final MutableStateFlow<T> stateFlow;

    public ObservableStorage(T it) {
        stateFlow = StateFlowKt.MutableStateFlow(it);
    }

    @Override
    public void update(T value) {
        stateFlow.setValue(value);
    }

    @Override
    public StateFlow<T> asFlow() {
        return FlowKt.asStateFlow(stateFlow);
    }
}
