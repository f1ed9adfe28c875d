/*
 * Holds one shared composable lambda for the subscription screen. Each device branch passes the
 * same model and action emitter to SubscriptionScreenContent. The branches differ only in their
 * padding set, so spacing changes per size belong in those dimension objects.
 */
package com.dravetec.compose_layout_mobile.settings.subscription

import androidx.compose.runtime.Composable
import com.dravetec.compose_layout_mobile.settings.subscription.model.SubscriptionModel
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.components.mobile.base.util.drawMobileComposable

/**
 * Composable content of the subscription info screen, one variant per screen size.
 */
internal object SubscriptionComposableSingletons {

    /**
     * Phones use the compact padding, landscape tablets the wide padding and portrait tablets the
     * tight padding. The emitter is passed on unchanged, so screen actions reach the caller as
     * PresentationState values.
     */
    val subscriptionInfoContent: @Composable (SubscriptionModel, (PresentationState) -> Unit) -> Unit =
        { stateModel, uiActionEmitter ->
            drawMobileComposable(
                mobileComposable = {
                    SubscriptionScreenContent(
                        model = stateModel,
                        padding = SubscriptionCompactDimens,
                        sendActionRequest = uiActionEmitter
                    )
                },
                tabletLandscapeComposable = {
                    SubscriptionScreenContent(
                        model = stateModel,
                        padding = SubscriptionWideDimens,
                        sendActionRequest = uiActionEmitter
                    )
                },
                tabletPortraitComposable = {
                    SubscriptionScreenContent(
                        model = stateModel,
                        padding = SubscriptionTightDimens,
                        sendActionRequest = uiActionEmitter
                    )
                }
            )
        }
}
