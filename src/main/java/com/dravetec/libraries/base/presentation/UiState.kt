package com.dravetec.libraries.base.presentation

/**
 * Common view states that carry no accompanying data.
 */
sealed class UiState: PresentationState() {
    /**
     * Stateless objects, so states compare by identity with no payload.
     */
    object Loading: UiState()
    object Refreshing: UiState()
    object Empty: UiState()
    object Idle : UiState()
    object Retrying : UiState()
    object Hidden: UiState()
    object Dismissed: UiState()
}
