/*
 * Composables that draw a promo hero card as a full-width cropped image with an overlay column
 * anchored to its bottom-start corner. Each of the two card variants hands its ImageBox a single
 * spoken description, emits CardEvent.PromoHeroCardEvent on tap and builds the overlay from an
 * optional badge, the title logo and optional subheadings. The description variant adds body text
 * below those. Subheadings pass through SubheadingList's null guard into SubheadingSection, which
 * picks a drawing per ContentModel type, and every size comes from the PromoHeroCardDimens passed
 * down, with no state held here.
 */
package com.dravetec.libraries.components.mobile.presentation.card.promoherocard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.components.mobile.presentation.CardEvent
import com.dravetec.libraries.components.mobile.presentation.badge.AMCNImageBadge
import com.dravetec.libraries.components.mobile.presentation.badge.AdaptiveBadge
import com.dravetec.libraries.components.mobile.presentation.badge.TextBadge
import com.dravetec.libraries.components.mobile.presentation.text.textBody1
import com.dravetec.libraries.components.shared.presentation.images.AsyncImage
import com.dravetec.libraries.components.shared.presentation.images.ImageBox
import com.dravetec.libraries.components.shared.presentation.images.models.ImageSource
import com.dravetec.libraries.components.shared.presentation.model.ContentModel

/**
 * Shared card body: full-width cropped image with badge, title logo and subheadings stacked from
 * the bottom-start corner. Tapping anywhere emits PromoHeroCardEvent; a null onEvent ignores
 * taps.
 */
@Composable
internal fun PromoHeroCardContent(card: PromoHeroCard, dimens: PromoHeroCardDimens, onEvent: ((state: PresentationState) -> Unit)?) {
    // dimens.aspectRatio is the width/height ratio: 1.5 on a 360dp-wide card gives 240dp height.
    // Compose aspectRatio rejects a value of zero or less.
    ImageBox(
        card.image,
        Modifier
            .fillMaxWidth()
            .aspectRatio(dimens.aspectRatio.value)
            .clearAndSetSemantics {
                // clearAndSetSemantics also drops the semantics of the overlay children, so screen
                // readers hear only this description rather than the badge or subheading text.
                contentDescription = card.ttsSpeechText ?: ""
            }
            .clickable { onEvent?.invoke(CardEvent.PromoHeroCardEvent(card)) },
        card.placeholder,
        contentScale = ContentScale.Crop
    ) {
        // The overlay column is aligned inside ImageBox's content scope, and its padding insets it
        // from the image edges so text does not touch the crop boundary.
        Column(modifier = Modifier.align(Alignment.BottomStart).padding(dimens.imagePadding)) {
            if (card.badge != null) {
                AdaptiveBadge(card.badge)
            }
            // This spacer renders even when there is no badge, so the gap above the logo is always
            // present.
            Spacer(Modifier.height(dimens.horizontalSpacing))
            TitleLogo(card.titleLogo, dimens)
            Spacer(Modifier.height(dimens.buttonSpacing))
            // A null subheading skips the row here, and SubheadingList guards against null again
            // for its other callers.
            card.subheading?.let { SubheadingList(it, dimens) }
        }
    }
}

/**
 * Lays out the same image, semantics, tap handling and overlay as PromoHeroCardContent, then
 * appends a description paragraph and a trailing spacer. A null description draws an empty text
 * line, so the spacers around it still take their height.
 */
@Composable
internal fun PromoHeroCardContentWithDescription(card: PromoHeroCard, dimens: PromoHeroCardDimens, onEvent: ((state: PresentationState) -> Unit)?) {
    ImageBox(
        card.image,
        Modifier
            .fillMaxWidth()
            .aspectRatio(dimens.aspectRatio.value)
            .clearAndSetSemantics {
                contentDescription = card.ttsSpeechText ?: ""
            }
            .clickable { onEvent?.invoke(CardEvent.PromoHeroCardEvent(card)) },
        card.placeholder,
        contentScale = ContentScale.Crop
    ) {
        Column(modifier = Modifier.align(Alignment.BottomStart).padding(dimens.imagePadding)) {
            if (card.badge != null) {
                AdaptiveBadge(card.badge)
            }
            Spacer(Modifier.height(dimens.horizontalSpacing))
            TitleLogo(card.titleLogo, dimens)
            Spacer(Modifier.height(dimens.buttonSpacing))
            card.subheading?.let { SubheadingList(it, dimens) }
            Spacer(Modifier.height(dimens.iconSize))
            // The description's width is fixed by dimens.subheadingSpacing, so longer text wraps
            // within that width instead of spanning the card.
            textBody1(card.description ?: "", Modifier.width(dimens.subheadingSpacing))
            // Gives the description a bottom margin inside the padded column.
            Spacer(Modifier.height(dimens.cornerRadius))
        }
    }
}

/**
 * Wrapper that accepts a nullable list. Null draws nothing, while an empty list still creates an
 * empty LazyRow.
 */
@Composable
internal fun SubheadingList(subheading: List<ContentModel>?, dimens: PromoHeroCardDimens) {
    if (subheading != null) {
        SubheadingSection(subheading, dimens)
    }
}

@Composable
internal fun SubheadingSection(badgeModels: List<ContentModel>, dimens: PromoHeroCardDimens) {
    // The row scrolls horizontally when its items exceed the card width, and items of differing
    // heights are centred on one line.
    LazyRow(verticalAlignment = Alignment.CenterVertically) {
        // ContentModel types other than TextItem, ImageItem and TextBlock take a row slot but draw nothing.
        items(badgeModels) { model ->
            when (model) {
                is ContentModel.TextItem -> textBody1(
                    model.text,
                    Modifier.padding(dimens.logoDimens.padding),
                    MaterialTheme.colorScheme.onSurface
                )
                is ContentModel.ImageItem -> AMCNImageBadge(
                    model.img,
                    Modifier
                        .widthIn(max = dimens.imageDimens.size.width)
                        .heightIn(max = dimens.imageDimens.size.height),
                    ColorFilter.tint(Color.White)
                )
                is ContentModel.TextBlock -> TextBadge(text = model.text)
                else -> {}
            }
        }
    }
}

/**
 * Draws the title logo with only its height constrained. Its width is left to AsyncImage.
 */
@Composable
private fun TitleLogo(image: ImageSource, dimens: PromoHeroCardDimens) {
    // dimens.bottomSpacing sets the logo height, so changing that value resizes the logo in both
    // card variants.
    AsyncImage(image, Modifier.height(dimens.bottomSpacing))
}
