package com.dravetec.libraries.components.mobile.presentation.card.spotlightcard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.components.mobile.presentation.CardEvent
import com.dravetec.libraries.components.mobile.presentation.badge.CollectionBadge
import com.dravetec.libraries.components.mobile.presentation.text.BodyLargeText
import com.dravetec.libraries.components.mobile.presentation.text.BodyMediumText
import com.dravetec.libraries.components.mobile.presentation.text.DisplayMediumText
import com.dravetec.libraries.components.mobile.presentation.text.HeadlineLargeText
import com.dravetec.libraries.components.shared.presentation.images.ImageBox

@Composable
fun AMCNMobileSpotlightCard(
    card: SpotlightCard,
    onEvent: ((PresentationState) -> Unit)?,
) {
    // With no image the card renders nothing at all, even when it has a title, badge or
    // description.
    card.image?.let { image ->
        ImageBox(
            image = image,
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .fillMaxWidth()
                .height(SpotlightCardDefaults.sizes.cardHeight)
                .padding(SpotlightCardDefaults.sizes.textPadding)
                .clearAndSetSemantics {
                    // clearAndSetSemantics drops the semantics of the badge, title and description
                    // below, so screen readers announce only this text. A null ttsSpeechText
                    // leaves an empty description.
                    contentDescription = card.ttsSpeechText ?: ""
                }
                .clickable {
                    // When onEvent is null the card still takes clicks but does nothing. The event
                    // carries the whole card, not just an id.
                    onEvent?.invoke(CardEvent.SpotlightCardEvent(card = card))
                },
            content = {
                // Overlay content at the bottom
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(
                            start = SpotlightCardDefaults.sizes.startPadding,
                            end = SpotlightCardDefaults.sizes.endPadding,
                            bottom = SpotlightCardDefaults.sizes.bottomPadding
                        )
                ) {
                    // Badge Text
                    card.badgeText?.let { badge ->
                        BadgeText(text = badge)
                    }

                    // This spacer is added even without a badge, so the title keeps the same
                    // offset either way.
                    Spacer(modifier = Modifier.height(SpotlightCardDefaults.sizes.imageOffset))

                    // Main Title
                    card.title?.let { text ->
                        HeadlineLargeText(
                            text = text,
                            color = MaterialTheme.colorScheme.primary,
                        )
                    }

                    // This gap is added even when the title or the description is null.
                    Spacer(modifier = Modifier.height(SpotlightCardDefaults.sizes.cornerRadius))

                    // Bottom Body Text
                    card.description?.let { text ->
                        BodyMediumText(
                            text = text,
                            color = MaterialTheme.colorScheme.primary,
                        )
                    }
                }
            }
        )
    }
}

/**
 * Same layout as the mobile card, but sizes come from the caller rather than
 * SpotlightCardDefaults. The title and body use larger text styles.
 */
@Composable
fun AMCNTabletSpotlightCard(
    card: SpotlightCard,
    sizes: SpotlightCardSizes,
    onEvent: ((PresentationState) -> Unit)?
) {
    card.image?.let { image ->
        ImageBox(
            image = image,
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .fillMaxWidth()
                .height(sizes.cardHeight)
                .padding(sizes.textPadding)
                .clearAndSetSemantics {
                    // As on mobile, this replaces the child text semantics with a single
                    // description.
                    contentDescription = card.ttsSpeechText ?: ""
                }
                .clickable {
                    onEvent?.invoke(CardEvent.SpotlightCardEvent(card = card))
                },
            content = {
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(
                            start = sizes.startPadding,
                            end = sizes.endPadding,
                            bottom = sizes.bottomPadding
                        ),
                ) {
                    card.badgeText?.let { badge ->
                        BadgeText(text = badge)
                    }

                    // Added whether or not a badge is shown.
                    Spacer(modifier = Modifier.height(sizes.imageOffset))

                    card.title?.let { title ->
                        DisplayMediumText(
                            text = title,
                            color = MaterialTheme.colorScheme.primary
                        )

                    }

                    Spacer(modifier = Modifier.height(sizes.cornerRadius))

                    card.description?.let { description ->
                        BodyLargeText(
                            text = description,
                            color = MaterialTheme.colorScheme.primary
                        )
                    }
                }
            }
        )
    }
}

/**
 * Both card variants render their badge through this one wrapper.
 */
@Composable
fun BadgeText(text: String) {
    CollectionBadge(text = text)
}
