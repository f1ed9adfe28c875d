package com.dravetec.compose_layout_mobile.settings.subscription.deprecated

import com.dravetec.libraries.base.presentation.UIActionRequest

/**
 * Sealed so the fragment's handler can match these objects; each maps to one route.
 */
internal sealed class SubscriptionAction : UIActionRequest() {

    /**
     * Action to show the MVPD logo.
     */
    object ShowMvpdLogo : SubscriptionAction()

    /**
     * Action to hide the MVPD logo.
     */
    object HideMvpdLogo : SubscriptionAction()
}
