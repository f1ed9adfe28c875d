/*
 * Lays out a square card as a column: a square image with an optional badge, then an optional
 * one-line title and a two-line description. Size comes from the dimensions passed in, semantics
 * shrink to one content description, and a tap sends the card itself to onEvent.
 */
package com.dravetec.libraries.components.mobile.presentation.card.squarecard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextOverflow
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.components.mobile.presentation.CardEvent
import com.dravetec.libraries.components.mobile.presentation.badge.AMCNCollectionBadge
import com.dravetec.libraries.components.mobile.presentation.constants.SpacingScale
import com.dravetec.libraries.components.mobile.presentation.text.bodyMedium
import com.dravetec.libraries.components.mobile.presentation.text.titleMedium
import com.dravetec.libraries.components.shared.presentation.images.ImageBox

@Composable
fun SquareCard.squareCard(
    dimensions: SquareCardDimensions,
    onEvent: ((PresentationState) -> Unit)? = null,
) {

        // Width is fixed and height follows from aspectRatio 0.75, so 364dp wide gives about 485dp
        // tall. Padding comes after and insets the content, so 8dp spacing leaves 348dp of width
        // inside.
        Column(modifier = Modifier
            .width(dimensions.getWidth())
            .aspectRatio(0.75f)
            .padding(dimensions.getSpacing())
            .clearAndSetSemantics {
                contentDescription = this@squareCard.contentDescription.orEmpty()
            }
            .clickable { onEvent?.invoke(CardEvent.SquareCardEvent(this@squareCard)) }
        ) {
            // Image with Badge
            imageWithBadge(dimensions)

            // Title
            title?.let { title(it) }
            // Description
            description?.let { description(it) }
        }

}

@Composable
private fun SquareCard.imageWithBadge(dimensions: SquareCardDimensions) {
    // Fills the column width and stays square through aspectRatio 1f, so with the default
    // dimensions it is 348dp on each side.
    ImageBox(
        model = this.image,
        imageRef = this.placeHolderModel,
        modifier = Modifier.fillMaxWidth().aspectRatio(1f).clip(RectangleShape),
        content = {
            badgeText?.let {
                // Drawn only for a non-null badgeText, shifted right and down by the padding, 24dp
                // by default.
                AMCNCollectionBadge(
                    text = it,
                    modifier = Modifier.offset(x = dimensions.getPadding(), y = dimensions.getPadding())
                )
            }
        }
    )
}

@Composable
private fun title(titleText: String) {
    // Limited to one line, and no overflow argument is passed, unlike description.
    titleMedium(
        text = titleText,
        modifier = Modifier.fillMaxWidth()
            .padding(vertical = SpacingScale.spacing4),
        color = MaterialTheme.colorScheme.onSurface,
        maxLines = 1,
    )
}

@Composable
private fun description(descriptionText: String) {
    // Up to two lines, ending in an ellipsis when the text runs longer.
    bodyMedium(
        text = descriptionText,
        modifier = Modifier.fillMaxWidth(),
        color = MaterialTheme.colorScheme.onSurface,
        maxLines = 2,
        overflow = TextOverflow.Ellipsis
    )
}
