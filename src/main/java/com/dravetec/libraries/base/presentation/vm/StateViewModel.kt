package com.dravetec.libraries.base.presentation.vm

import androidx.lifecycle.SavedStateHandle
import com.dravetec.core.routing.model.RouteModel

/**
 * Extended [ComposeBaseViewModel] that also exposes the route model stored in the
 * [SavedStateHandle] under the screen navigation key.
 */
abstract class StateViewModel<STATE_MODEL>(
    state: STATE_MODEL,
    private val savedStateHandle: SavedStateHandle
) : ComposeBaseViewModel<STATE_MODEL>(state, savedStateHandle) {

    /**
     * Read once at construction, so later writes to this key are not seen here. Null when the key
     * is absent.
     */
    val navigationKey: RouteModel? = savedStateHandle.get<RouteModel>("screen_navigation_key")

    companion object
}
