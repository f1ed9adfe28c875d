/*
 * Draws an image card as a fixed-size, clickable async image, or draws nothing when the card has
 * no image. ImageCard builds the modifier from the item and the chosen CardDimensions.
 * BackgroundImage then passes that modifier and the placeholder to AsyncImage with crop scaling.
 */
package com.dravetec.libraries.components.mobile.presentation.card.imagecard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.components.mobile.presentation.CardEvent
import com.dravetec.libraries.components.shared.presentation.images.AsyncImage
import com.dravetec.libraries.components.shared.presentation.images.models.ImageRef
import com.dravetec.libraries.components.shared.presentation.images.models.ImageSource

////////////////////////////////////////////////
// Composable Implementation below
////////////////////////////////////////////////
@Composable
fun ImageCard(
    item: ImageCardItem,
    dimensions: CardDimensions,
    onEvent: ((PresentationState) -> Unit)?,
) {
    // A null image skips drawing entirely, so no tap target or accessibility node is created.
    item.image?.let {
        // clearAndSetSemantics drops child semantics, so accessibility reads only ttsSpeechText,
        // or an empty description when it is null. A tap sends ImageCardEvent carrying the whole
        // item and does nothing when onEvent is null.
        BackgroundImage(
            image = it,
            modifier = Modifier
                .width(dimensions.width)
                .height(dimensions.height)
                .clearAndSetSemantics { contentDescription = item.ttsSpeechText ?: "" }
                .clickable { onEvent?.invoke(CardEvent.ImageCardEvent(item)) },
            placeHolderModel = item.placeHolderModel,
        )
    }
}

@Composable
fun BackgroundImage(
    image: ImageSource,
    modifier: Modifier,
    placeHolderModel: ImageRef,
) {
    // Crop scales the image to fill the modifier's size while keeping its aspect ratio, and trims
    // any overflow.
    AsyncImage(
        model = image,
        modifier = modifier,
        imageRef = placeHolderModel,
        contentScale = ContentScale.Crop,
    )
}
