/*
 * Supplies the content lambda for the shared layout, drawing a spinner while the state is loading
 * and otherwise the state's own content.
 */
package com.dravetec.compose_layout_mobile.home.presentation

import androidx.compose.runtime.Composable
import com.dravetec.compose_layout_mobile.home.presentation.model.MemberHomeState
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.components.shared.presentation.progressindicator.AMCNMobileCircularProgressIndicator

object MemberHomeScreenComposables {

    /**
     * Shows a progress indicator while loading, otherwise the home content.
     */
    val homeScreenLambda: @Composable (MemberHomeState, (action: PresentationState) -> Unit) -> Unit =
        { stateModel: MemberHomeState, uiActionEmitter: (action: PresentationState) -> Unit ->
            if (!stateModel.isLoading) {
                // A null content while not loading draws nothing; the emitter is handed on so the
                // content can send its actions back to the view model.
                stateModel.content?.ComposeSelf(uiActionEmitter)
            } else {
                AMCNMobileCircularProgressIndicator()
            }
        }
}
