/*
 * Renders a subscription plan as a column of text: the title in uppercase, the plan name and, when
 * present, a pending-event line. ComposeSelf gives drawMobileComposable three variants that differ
 * only in the PlanCardSpacing they pass to content. onEvent is not used, so this card sends no
 * events.
 */
package com.dravetec.libraries.components.mobile.presentation.card.mvpd.subscription

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dravetec.libraries.base.base.utils.randomUuid
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.components.mobile.base.util.drawMobileComposable
import com.dravetec.libraries.components.mobile.presentation.CardType
import com.dravetec.libraries.components.mobile.presentation.MobileComponent
import com.dravetec.libraries.components.mobile.presentation.text.AmcnText
import com.dravetec.libraries.components.shared.presentation.theme.AMCNThemeTokens

/**
 * Because key is a constructor property, it takes part in data-class equality, so two cards with
 * the same text but default keys compare unequal unless randomUuid repeats a value.
 */
data class SubscriptionPlanCard(
    val title: String,
    val planName: String,
    val pendingEventDescription: String?,
    override val key: String = randomUuid()
) : MobileComponent(CardType.SUBSCRIPTION_PLAN_CARD, key) {
    @Composable
    override fun ComposeSelf(onEvent: (PresentationState) -> Unit) {
        drawMobileComposable(
            { content(SubscriptionStyleA) },
            { content(SubscriptionStyleB) },
            { content(SubscriptionStyleC) },
        )
    }

    @Composable
    private fun content(spacing: PlanCardSpacing) {
        // topSpacing is applied as vertical padding, so it is added both above the title and below
        // the last row.
        Column(modifier = Modifier.padding(vertical = spacing.topSpacing)) {
            AmcnText(text = title.uppercase(), style = MaterialTheme.typography.labelSmall)

            Spacer(modifier = Modifier.height(spacing.bottomSpacing))

            AmcnText(text = planName, style = MaterialTheme.typography.bodyLarge)

            // bottomSpacing sets both gaps; this one is drawn even when pendingEventDescription is
            // null, which leaves the gap at the end of the column.
            Spacer(modifier = Modifier.height(spacing.bottomSpacing))

            pendingEventDescription?.let { pendingEventDescription ->
                AmcnText(text = pendingEventDescription, style = AMCNThemeTokens.typography.bodyEmphasis)
            }
        }
    }
}
