/*
 * Lists the user actions the picker screen emits through its PresentationState callback.
 */
package com.dravetec.compose_layout_mobile.mvpd.picker

import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.base.presentation.ViewModelMarker

sealed class MvpdPickerAction(marker: ViewModelMarker? = null) : PresentationState(marker) {

    object CloseAction : MvpdPickerAction()
    object BackAction : MvpdPickerAction()
    object RefreshAction : MvpdPickerAction()
    object SupportAction : MvpdPickerAction()

    /**
     * Carries the current query text; it extends PresentationState directly, so it is not an
     * MvpdPickerAction subtype.
     */
    data class UpdateSearchAction(
        val searchQuery: String,
    ) : PresentationState()

    object ChangeLanguageErrorHandler : MvpdPickerAction()
}
