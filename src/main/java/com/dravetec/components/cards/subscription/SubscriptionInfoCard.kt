/*
 * Describes a subscription card as a MobileComponent and renders its three lines of text in
 * Compose. ComposeSelf passes drawMobileComposable three lambdas, and each one draws the same
 * Content column with a different CardSpacing object. Content reads the card's own fields
 * directly, so the text is set when the card is built and only the padding and gaps change.
 */
package com.dravetec.components.cards.subscription

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import com.dravetec.libraries.base.base.utils.randomUuid
import com.dravetec.libraries.components.mobile.base.util.drawMobileComposable
import com.dravetec.libraries.components.mobile.presentation.CardType
import com.dravetec.libraries.components.mobile.presentation.MobileComponent
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.components.mobile.presentation.text.bodyLarge
import com.dravetec.libraries.components.mobile.presentation.text.labelSmall

data class SubscriptionInfoCard(
    val title: String,
    val billedThrough: String,
    val subscriptionChangeInfo: String?,
    override val key: String = randomUuid()
) : MobileComponent(CardType.SUBSCRIPTION_INFO_CARD, key) {

    @Composable
    override fun ComposeSelf(
        onStateChange: (PresentationState) -> Unit
    ) {
        drawMobileComposable(
            { Content(LogoContent) },
            { Content(DetailsContent) },
            { Content(ContentBlock) }
        )
    }

    @Composable
    private fun Content(
        spacing: CardSpacing
    ) {
        Column(
            modifier = Modifier.padding(horizontal = spacing.horizontal)
        ) {
            // Title
            labelSmall(text = title.uppercase(), color = MaterialTheme.colorScheme.primary)

            Spacer(modifier = Modifier.height(spacing.vertical))

            // Billed Through
            bodyLarge(text = billedThrough, color = MaterialTheme.colorScheme.onSurface)

            Spacer(modifier = Modifier.height(spacing.vertical))

            // Subscription change info, shown as empty text when absent
            bodyLarge(
                text = subscriptionChangeInfo ?: "",
                modifier = Modifier.alpha(0.6f),
                color = MaterialTheme.colorScheme.onSurface
            )
        }
    }
}
