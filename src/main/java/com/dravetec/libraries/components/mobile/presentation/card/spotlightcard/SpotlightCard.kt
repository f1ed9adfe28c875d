/*
 * Defines a spotlight card that holds an optional image, badge, title, description and spoken text
 * plus metadata, and draws itself through drawMobileComposable, which is given one composable for
 * phone, one for tablet landscape and one for tablet portrait. The phone layout reads fixed sizes
 * from SpotlightCardDefaults, while the tablet layout takes a SpotlightCardSizes argument so
 * landscape and portrait can pass SpotlightCardStyleA and SpotlightCardStyleB. Both layouts draw
 * nothing when the image is null. They lay the text over the bottom of the image and report a tap
 * as CardEvent.SpotlightCardEvent carrying the card itself.
 */
package com.dravetec.libraries.components.mobile.presentation.card.spotlightcard

import androidx.compose.runtime.Composable
import com.dravetec.libraries.base.base.utils.randomUuid
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.base.presentation.model.payload.CardMetadata
import com.dravetec.libraries.components.mobile.base.util.drawMobileComposable
import com.dravetec.libraries.components.mobile.presentation.CardType
import com.dravetec.libraries.components.mobile.presentation.MobileComponent
import com.dravetec.libraries.components.shared.presentation.images.models.ImageSource
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import com.dravetec.libraries.components.mobile.presentation.CardEvent
import com.dravetec.libraries.components.mobile.presentation.badge.AMCNCollectionBadge
import com.dravetec.libraries.components.mobile.presentation.text.bodyLarge
import com.dravetec.libraries.components.mobile.presentation.text.bodyMedium
import com.dravetec.libraries.components.mobile.presentation.text.displayMedium
import com.dravetec.libraries.components.mobile.presentation.text.headlineLarge
import com.dravetec.libraries.components.shared.presentation.images.ImageBox

/**
 * key defaults to a fresh random UUID string, so two cards built from the same content without an
 * explicit key compare unequal under equals below.
 */
class SpotlightCard(
    val image: ImageSource? = null,
    val badgeText: String? = null,
    val title: String? = null,
    val description: String? = null,
    val ttsSpeechText: String? = null,
    cardMetadata: CardMetadata? = null,
    override val key: String = randomUuid(),
) : MobileComponent(
    CardType.SPOTLIGHT_CARD,
    key = key,
) {
    /**
     * cardMetadata is a plain constructor parameter that is kept only through payload, and
     * toString prints it under the name cardMetadata.
     */
    override val payload: CardMetadata? = cardMetadata

    @Composable
    override fun ComposeSelf(onEvent: (PresentationState) -> Unit) {
        // drawMobileComposable chooses which lambda runs. Each lambda passes this card, so the
        // layout reads its fields and forwards the same instance in the tap event.
        drawMobileComposable(
            mobileComposable = {
                AMCNMobileSpotlightCard(
                    card = this,
                    onEvent = onEvent,
                )
            },
            tabletLandscapeComposable = {
                AMCNTabletSpotlightCard(
                    card = this,
                    sizes = SpotlightCardStyleA,
                    onEvent = onEvent,
                )
            },
            tabletPortraitComposable = {
                AMCNTabletSpotlightCard(
                    card = this,
                    sizes = SpotlightCardStyleB,
                    onEvent = onEvent,
                )
            },
        )
    }

    /**
     * Compares all seven properties with ==, which treats two nulls as equal. It must match
     * hashCode, so a property added to one has to be added to the other.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SpotlightCard) {
            return false
        }
        if (image != other.image) {
            return false
        }
        if (badgeText != other.badgeText) {
            return false
        }
        if (title != other.title) {
            return false
        }
        if (description != other.description) {
            return false
        }
        if (ttsSpeechText != other.ttsSpeechText) {
            return false
        }
        if (payload != other.payload) {
            return false
        }
        if (key != other.key) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // hashCode on a nullable value uses Kotlin's null-safe extension, which returns 0 for
        // null. With every nullable field null, each step gives 31 * 0 + 0 = 0, and the result is
        // just key.hashCode().
        var result = image.hashCode()
        result = 31 * result + badgeText.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + ttsSpeechText.hashCode()
        result = 31 * result + payload.hashCode()
        result = 31 * result + key.hashCode()
        return result
    }

    override fun toString(): String =
        "SpotlightCard(image=$image, badgeText=$badgeText, title=$title, " +
            "description=$description, ttsSpeechText=$ttsSpeechText, " +
            "cardMetadata=$payload, key=$key" +
            ")"
}

@Composable
fun AMCNMobileSpotlightCard(
    card: SpotlightCard,
    onEvent: ((PresentationState) -> Unit)?,
) {
    // With no image, the whole card is skipped, including its text and click handler, because the
    // text is drawn as content inside the image box.
    card.image?.let { image ->
        ImageBox(
            model = image,
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .fillMaxWidth()
                .height(SpotlightCardDefaults.sizes.cardHeight)
                .padding(SpotlightCardDefaults.sizes.textPadding)
                .clearAndSetSemantics {
                    // clearAndSetSemantics drops the semantics of the badge, title and description
                    // laid over the image. Screen readers then announce only ttsSpeechText, or an
                    // empty description when it is null.
                    contentDescription = card.ttsSpeechText ?: ""
                }
                .clickable {
                    // onEvent may be null, and then the tap is consumed and does nothing.
                    onEvent?.invoke(CardEvent.SpotlightCardEvent(card))
                },
            content = {
                // Overlay content at the bottom
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(
                            start = SpotlightCardDefaults.sizes.horizontalPadding,
                            end = SpotlightCardDefaults.sizes.horizontalPadding,
                            bottom = SpotlightCardDefaults.sizes.bottomPadding
                        )
                ) {
                    // Badge Text
                    card.badgeText?.let { badge ->
                        BadgeText(text = badge)
                    }

                    // imageOffset sets the gap between badge and title, and it is 0.dp in the
                    // defaults.
                    Spacer(modifier = Modifier.height(SpotlightCardDefaults.sizes.imageOffset))

                    // Main Title
                    card.title?.let { text ->
                        headlineLarge(
                            text = text,
                            color = MaterialTheme.colorScheme.primary,
                        )
                    }

                    // cornerRadius also sets the gap between title and description, which is 16.dp
                    // with the defaults.
                    Spacer(modifier = Modifier.height(SpotlightCardDefaults.sizes.cornerRadius))

                    // Bottom Body Text
                    card.description?.let { text ->
                        bodyMedium(
                            text = text,
                            color = MaterialTheme.colorScheme.primary,
                        )
                    }
                }
            }
        )
    }
}

@Composable
fun AMCNTabletSpotlightCard(
    card: SpotlightCard,
    sizes: SpotlightCardSizes,
    onEvent: ((PresentationState) -> Unit)?
) {
    // Same structure as the phone layout, except the sizes come from the caller and the title and
    // description use displayMedium and bodyLarge instead of headlineLarge and bodyMedium.
    card.image?.let { image ->
        ImageBox(
            model = image,
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .fillMaxWidth()
                .height(sizes.cardHeight)
                .padding(sizes.textPadding)
                .clearAndSetSemantics {
                    contentDescription = card.ttsSpeechText ?: ""
                }
                .clickable {
                    onEvent?.invoke(CardEvent.SpotlightCardEvent(card))
                },
            content = {
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(
                            start = sizes.horizontalPadding,
                            end = sizes.horizontalPadding,
                            bottom = sizes.bottomPadding
                        ),
                ) {
                    card.badgeText?.let { badge ->
                        BadgeText(text = badge)
                    }

                    Spacer(modifier = Modifier.height(sizes.imageOffset))

                    card.title?.let { title ->
                        displayMedium(
                            text = title,
                            color = MaterialTheme.colorScheme.primary
                        )

                    }

                    Spacer(modifier = Modifier.height(sizes.cornerRadius))

                    card.description?.let { description ->
                        bodyLarge(
                            text = description,
                            color = MaterialTheme.colorScheme.primary
                        )
                    }
                }
            }
        )
    }
}

@Composable
fun BadgeText(text: String) {
    AMCNCollectionBadge(text = text)
}
