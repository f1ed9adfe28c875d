/*
 * Subscription screen events sent as PresentationState. All three are singleton objects created
 * with a null view-model marker.
 */
package com.dravetec.compose_layout_mobile.settings.subscription

import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.base.presentation.ViewModelMarker

internal sealed class SubscriptionUiEvent(
    viewModelMarker: ViewModelMarker? = null
) : PresentationState(viewModelMarker) {
    object ScreenShown : SubscriptionUiEvent()
    object DataRequested : SubscriptionUiEvent()
    object ScreenClosed : SubscriptionUiEvent()
}
