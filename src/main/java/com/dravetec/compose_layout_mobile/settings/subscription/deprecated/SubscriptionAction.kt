package com.dravetec.compose_layout_mobile.settings.subscription.deprecated

import com.dravetec.libraries.base.presentation.ViewEffect

/**
 * Sealed so the fragment's handler can match these objects; each maps to one route.
 */
internal sealed class SubscriptionAction : ViewEffect() {

    /**
     * Action to show the MVPD logo.
     */
    object ShowMvpdLogo : SubscriptionAction()

    /**
     * Action to hide the MVPD logo.
     */
    object HideMvpdLogo : SubscriptionAction()
}
