/*
 * Renders one selectable provider as a round, outlined button showing the provider's logo, loaded
 * from a URL. The card holds its own data and draws itself through ComposeSelf, which hands off to
 * a private composable. A tap sends a CardEvent.MvpdCardEvent wrapping the whole card to onEvent.
 * While the logo loads, a local flag set by the image callbacks shows a progress indicator.
 */
package com.dravetec.libraries.components.mobile.presentation.card.mvpd.mvpd

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.components.mobile.presentation.CardType
import com.dravetec.libraries.components.mobile.presentation.CardEvent
import com.dravetec.libraries.components.mobile.presentation.MobileComponent
import com.dravetec.libraries.components.mobile.presentation.button.AMCNButton
import com.dravetec.libraries.components.mobile.presentation.button.ButtonStyle.ButtonStyleProvider
import com.dravetec.libraries.components.shared.presentation.images.AsyncImage
import com.dravetec.libraries.components.shared.presentation.images.models.ImageSource
import com.dravetec.libraries.components.shared.presentation.progressindicator.AMCNButtonCircularProgressIndicator

/**
 * As a data class, cards with equal fields are equal. The key defaults to id, so cards sharing an
 * id also share a key unless a key is passed in.
 */
data class MvpdCard(
    val id: String,
    val contentDescription: String,
    val title: String,
    val markedAsFavorite: String,
    val logoImageUrl: String,
    override val key: String = id,
) : MobileComponent(CardType.MVPD_ITEM_CARD, key) {
    /**
     * Read-only alias that returns id.
     */
    val mvpdId: String get() = id


    @Composable
    override fun ComposeSelf(onEvent: (PresentationState) -> Unit) {
        MVPDItemContent(this, onEvent)
    }

    /**
     * onEvent is nullable here, so with no callback the button still draws but a tap emits
     * nothing.
     */
    @Composable
    private fun MVPDItemContent(card: MvpdCard, onEvent: ((PresentationState) -> Unit)?) {
        // The border uses the theme's onSurface color at 40% opacity, so it follows the active
        // color scheme.
        val buttonStyle =
            ButtonStyleProvider.buttonStyle(
                shape = CircleShape,
                border =
                    BorderStroke(
                        MvpdCardDimens.strokeWidth,
                        MaterialTheme.colorScheme.onSurface.copy(
                            alpha = 0.4f,
                        ),
                    ),
            )

        // The event carries the card itself, so the receiver can read its id, title and logo URL.
        AMCNButton(
            modifier = Modifier.padding(MvpdCardDimens.spacing),
            onClick = { onEvent?.invoke(CardEvent.MvpdCardEvent(card)) },
            style = buttonStyle,
            content = {
                // Shows the progress indicator while the logo is loading.
                val isLoading = remember { mutableStateOf(false) }
                Box(
                    modifier = Modifier
                        .height(MvpdCardDimens.logoHeight)
                        .padding(2.dp),
                ) {
                    // The flag starts false and is remembered per button, so the indicator appears
                    // only after onLoading fires.
                    if (isLoading.value) {
                        AMCNButtonCircularProgressIndicator()
                    }
                    // onError clears the flag as onSuccess does, so a failed logo does not leave
                    // the indicator showing.
                    AsyncImage(
                        model = ImageSource.Url(card.logoImageUrl),
                        modifier = Modifier.align(Alignment.Center),
                        contentScale = ContentScale.Fit,
                        onLoading = { isLoading.value = true },
                        onSuccess = { isLoading.value = false },
                        onError = { isLoading.value = false },
                    )
                }
            },
        )
    }
}
