/*
 * Renders a subscription settings screen with Jetpack Compose. SubscriptionScreen passes its view
 * model to ComposeLayout, whose lambda receives a model and an event sender and hands them to a
 * content function. SubscriptionScreenContent reports screen lifecycle events through
 * sendActionRequest. While the model is loading it shows a progress indicator, and otherwise it
 * lays out a title, an info card, a plan card and optional help text. The card helpers draw
 * nothing for null cards.
 */
package com.dravetec.compose_layout_mobile.settings.subscription

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dravetec.components.cards.subscription.SubscriptionInfoCard
import com.dravetec.compose_layout_mobile.settings.subscription.model.SubscriptionModel
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.base.presentation.ViewEffect
import com.dravetec.libraries.base.presentation.vm.ComposeLayout
import com.dravetec.libraries.components.mobile.presentation.card.mvpd.subscription.SubscriptionPlanCard
import com.dravetec.libraries.components.mobile.presentation.text.bodyLarge
import com.dravetec.libraries.components.mobile.presentation.text.bodyMedium
import com.dravetec.libraries.components.shared.presentation.divider.AMCNDivider
import com.dravetec.libraries.components.shared.presentation.progressindicator.AMCNMobileCircularProgressIndicator

@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
@Composable
internal fun SubscriptionScreenContent(
    model: SubscriptionModel,
    padding: Padding,
    sendActionRequest: (PresentationState) -> Unit,
) {
    // Keyed on the constant true, this runs only once while the content stays in composition, so
    // ScreenShown is sent and then DataRequested, always in that order.
    LaunchedEffect(key1 = true) {
        sendActionRequest(SubscriptionUiEvent.ScreenShown)
        sendActionRequest(SubscriptionUiEvent.DataRequested)
    }
    // onDispose fires when the content leaves composition, so ScreenClosed pairs with the single
    // ScreenShown above.
    DisposableEffect(Unit) {
        onDispose {
            sendActionRequest.invoke(SubscriptionUiEvent.ScreenClosed)
        }
    }
    Scaffold {
        if (!model.isLoading) {
            // Both horizontal insets use padding.start, while padding.end and padding.bottom are
            // used further down as vertical spacer heights.
            Column(
                modifier = Modifier
                    .padding(start = padding.start, top = padding.top, end = padding.start)
            ) {
                // A null title becomes empty text, so the spacer below still keeps its place.
                bodyMedium(
                    text = model.pageTitle ?: "",
                    color = MaterialTheme.colorScheme.onSurface
                )
                Spacer(modifier = Modifier.height(height = padding.end))
                SubscriptionInfoItem(model.subscriptionInfoCard)
                SubscriptionPlanItem(model.planInfoCard)
                // The help text and its spacer above it appear only when the value is non-null;
                // the text is centered at 60% opacity.
                model.helpSubscriptionInfo?.let {
                    Spacer(modifier = Modifier.height(padding.bottom))
                    bodyLarge(
                        text = it,
                        modifier = Modifier
                            .alpha(0.6f)
                            .align(Alignment.CenterHorizontally),
                        color = MaterialTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Center
                    )
                }
            }
        } else {
            // While loading, only the indicator is shown, with no title or cards.
            AMCNMobileCircularProgressIndicator()
        }

    }
}

@Composable
private fun SubscriptionInfoItem(
    card: SubscriptionInfoCard?,
) {
    // A null card produces no dividers either; otherwise dividers sit above and below the card.
    card?.let {
        AMCNDivider(color = MaterialTheme.colorScheme.onSurface)
        card.ComposeSelf {}
        AMCNDivider(color = MaterialTheme.colorScheme.onSurface)
    }
}

@Composable
private fun SubscriptionPlanItem(
    card: SubscriptionPlanCard?,
) {
    // Only a lower divider is drawn here; when the info card is present, its bottom divider is the
    // one that sits above this card.
    card?.let {
        card.ComposeSelf {}
        AMCNDivider(color = MaterialTheme.colorScheme.onSurface)
    }
}

@Composable
internal fun SubscriptionScreen(
    viewModel: SubscriptionInfoViewModel = viewModel(),
    sendActionRequest: (ViewEffect) -> Unit,
) {
    // The viewModel() default gives the screen a view model scoped to the current
    // ViewModelStoreOwner when the caller does not pass one.
    ComposeLayout(viewModel, sendActionRequest) { model, sendEvent ->
        SubscriptionComposableSingletons.subscriptionInfoContent(model, sendEvent)
    }
}
