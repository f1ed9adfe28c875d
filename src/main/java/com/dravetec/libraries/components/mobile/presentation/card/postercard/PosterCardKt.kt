/*
 * Draws one poster as an async image cropped to a 2:3 portrait frame, using placeHolderModel as
 * the imageRef and sending a PosterCardEvent when it is tapped.
 */
package com.dravetec.libraries.components.mobile.presentation.card.postercard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.components.mobile.presentation.CardEvent
import com.dravetec.libraries.components.shared.presentation.images.AsyncImage

@Composable
fun PosterCardEntry(card: PosterCard, cardSize: PosterCardSize, onEvent: ((PresentationState) -> Unit)? = null) {
    AsyncImage(
        model = card.poster,
        modifier = Modifier.height(cardSize.width).aspectRatio(2F / 3F).clearAndSetSemantics {
            // A null ttsSpeechText gives an empty description.
            contentDescription = card.ttsSpeechText ?: ""
        }.clickable {
            // If onEvent is left null, the image stays clickable, but a tap does nothing.
            onEvent?.invoke(CardEvent.PosterCardEvent(card))
        },
        imageRef = card.placeHolderModel,
        contentScale = ContentScale.Crop
    )
}
