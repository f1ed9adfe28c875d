/*
 * Renders one provider search result as a full-width, centered line of text that reports taps.
 * ComposeSelf passes the component to a private Content composable. Its click handler sends
 * CardEvent.MvpdProviderEvent wrapping the component, and MvpdSearchItemDimens supplies the row's
 * vertical spacing.
 */
package com.dravetec.libraries.components.mobile.presentation.card.mvpd.mvpd

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.clickable
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.components.mobile.presentation.CardType
import com.dravetec.libraries.components.mobile.presentation.CardEvent
import com.dravetec.libraries.components.mobile.presentation.MobileComponent
import com.dravetec.libraries.components.mobile.presentation.text.bodyMedium

/**
 * This is a plain class rather than a data class, so equality is by instance. The key defaults to
 * id.
 */
class MvpdSearchCard(
    val id: String,
    val contentDescription: String,
    val title: String,
    override val key: String = id,
) : MobileComponent(CardType.MVPD_SEARCH_ITEM_CARD, key) {
        /**
         * Read-only alias that returns id.
         */
        val providerId: String get() = id


        @Composable
        override fun ComposeSelf(onEvent: (PresentationState) -> Unit) {
            Content(this, onEvent)
        }

        @Composable
        private fun Content(component: MvpdSearchCard, onEvent: ((PresentationState) -> Unit)?) {
            // Padding comes after clickable, so the 12 dp above and below the text count as part
            // of the full-width touch area.
            bodyMedium(
                text = component.title,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = { onEvent?.invoke(CardEvent.MvpdProviderEvent(component)) })
                    .padding(vertical = MvpdSearchItemDimens.verticalPadding),
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
            )

        }
}

/**
 * The provider a search result stands for.
 */
typealias MvpdProvider = MvpdSearchCard

object MvpdSearchItemDimens {
    /**
     * Applied as both top and bottom padding of each search row.
     */
    val verticalPadding = 12.dp
}
