package com.dravetec.libraries.base.presentation

import com.dravetec.core.presentation.model.ErrorMessageModel

/**
 * Base ViewEffect for screen related errors, such as failed data retrieval that results in an error screen.
 */
sealed class ScreenEvent: ViewEffect() {
    /**
     * Throwable compares by identity, so two such events are rarely equal.
     */
    data class DataNotAvailableError(val throwable: Throwable): ScreenEvent()
    data class SetErrorMessage(val error: ErrorMessageModel): ScreenEvent()
}
