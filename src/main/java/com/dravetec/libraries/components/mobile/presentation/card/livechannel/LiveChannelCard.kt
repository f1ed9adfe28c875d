/*
 * Models a live-channel card and draws it in Compose. The card shows a 16:9 image with a live
 * badge and a bottom overlay, followed by the title and description. The LiveChannelCard class
 * holds immutable display data, and ComposeSelf hands that instance to the top-level
 * LiveChannelCard composable. That composable builds the image box, badge, overlay and progress
 * bar, then the text block. A tap sends CardEvent.LiveChannelEvent carrying the card through
 * onEvent. The progress bar starts at a fraction computed from the current time and then animates
 * linearly to full over the time left until endTime.
 */
package com.dravetec.libraries.components.mobile.presentation.card.livechannel

import androidx.compose.runtime.Composable
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.base.presentation.model.payload.CardMetadata
import com.dravetec.libraries.components.mobile.presentation.CardType
import com.dravetec.libraries.components.mobile.presentation.MobileComponent
import com.dravetec.libraries.components.shared.presentation.images.models.ImageSource
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextOverflow
import com.dravetec.libraries.components.mobile.presentation.CardEvent
import com.dravetec.libraries.components.mobile.presentation.badge.AMCNLiveBadge
import com.dravetec.libraries.components.mobile.presentation.constants.SpacingScale
import com.dravetec.libraries.components.mobile.presentation.text.bodyMedium
import com.dravetec.libraries.components.mobile.presentation.text.titleSmall
import com.dravetec.libraries.components.shared.base.util.calculateFraction
import com.dravetec.libraries.components.shared.presentation.images.AsyncImage
import com.dravetec.libraries.components.shared.presentation.images.ImageBox
import com.dravetec.libraries.components.shared.presentation.progressindicator.AMCNLinearProgressIndicator

/**
 * Display data for one live channel card, passed to MobileComponent with
 * CardType.LIVE_CHANNEL_CARD, the key and the metadata. The nullable text fields are drawn only
 * when present. The progress bar needs both startTime and endTime.
 */
class LiveChannelCard(
    override val key: String,
    val cardMetadata: CardMetadata?,
    val image: ImageSource,
    val liveBadgeText: String,
    val networkLogo: ImageSource,
    val airingTimeText: String?,
    val startTime: Long?,
    val endTime: Long?,
    val title: String?,
    val description: String?,
    val ttsSpeechText: String?,
) : MobileComponent(
    CardType.LIVE_CHANNEL_CARD,
    key,
    cardMetadata,
) {

    /**
     * Delegates to the top-level composable of the same name; the named card/onEvent arguments
     * select that overload rather than this class's constructor.
     */
    @Composable
    override fun ComposeSelf(onEvent: (PresentationState) -> Unit) {
        LiveChannelCard(
            card = this,
            onEvent = onEvent,
        )
    }

    /**
     * Compares all eleven constructor properties in turn, so two cards are equal only when every
     * value matches. Any property added to the class must also be added here, in hashCode and in
     * toString.
     */
    @Suppress("CyclomaticComplexMethod")
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveChannelCard) return false
        if (key != other.key) return false
        if (cardMetadata != other.cardMetadata) return false
        if (image != other.image) return false
        if (liveBadgeText != other.liveBadgeText) return false
        if (networkLogo != other.networkLogo) return false
        if (airingTimeText != other.airingTimeText) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (ttsSpeechText != other.ttsSpeechText) return false
        return true
    }

    /**
     * Folds the same eleven properties with the usual multiplier of 31, and each null contributes
     * 0. Equal cards under equals therefore always produce the same hash.
     */
    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + (cardMetadata?.hashCode() ?: 0)
        result = 31 * result + image.hashCode()
        result = 31 * result + liveBadgeText.hashCode()
        result = 31 * result + networkLogo.hashCode()
        result = 31 * result + (airingTimeText?.hashCode() ?: 0)
        result = 31 * result + (startTime?.hashCode() ?: 0)
        result = 31 * result + (endTime?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (ttsSpeechText?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every property, including ttsSpeechText and both time bounds, in constructor order.
     */
    override fun toString(): String {
        return "LiveChannelCard(" +
                "key=$key, " +
                "cardMetadata=$cardMetadata, " +
                "image=$image, " +
                "liveBadgeText=$liveBadgeText, " +
                "networkLogo=$networkLogo, " +
                "airingTimeText=$airingTimeText, " +
                "startTime=$startTime, " +
                "endTime=$endTime, " +
                "title=$title, " +
                "description=$description, " +
                "ttsSpeechText=$ttsSpeechText" +
                ")"
    }
}

/**
 * Lays out the card at a fixed width: the image box holds the badge and overlay, then a spacer,
 * then the title and description.
 */
@Composable
internal fun LiveChannelCard(
    card: LiveChannelCard,
    onEvent: ((PresentationState) -> Unit)?,
) {
    Column(
        modifier = Modifier
            .width(LiveChannelCardDimens.cardWidth)
            .clearAndSetSemantics {
                // clearAndSetSemantics drops the children's own semantics, so a screen reader
                // announces only ttsSpeechText. A null value becomes an empty description.
                contentDescription = card.ttsSpeechText.orEmpty()
            }.clickable {
                // When onEvent is null the card is still clickable, but the tap does nothing.
                onEvent?.invoke(CardEvent.LiveChannelEvent(card))
            },
    ) {
        // Content inside ImageBox runs in a BoxScope, which lets the badge and overlay use align
        // to pin themselves to corners of the cropped 16:9 image.
        ImageBox(
            model = card.image,
            modifier = Modifier.aspectRatio(16f / 9f),
            contentScale = ContentScale.Crop,
        ) {
            LiveBadge(card.liveBadgeText)
            CardOverlay(card = card)
        }
        Spacer(modifier = Modifier.height(SpacingScale.spacing8))
        LiveInfo(card = card)
    }
}

@Composable
private fun BoxScope.LiveBadge(
    text: String?,
) {
    // Sits in the top-end corner of the image; a null text is shown as an empty string.
    AMCNLiveBadge(text = text.orEmpty(),
        modifier = Modifier
            .padding(LiveChannelCardDimens.titleDimens.padding)
            .size(LiveChannelCardDimens.titleDimens.size)
            .align(Alignment.TopEnd),
    )
}

@Composable
internal fun BoxScope.CardOverlay(
    card: LiveChannelCard,
) {
    // Pins the time/logo row and the progress bar to the bottom centre of the image.
    Column(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(LiveChannelCardDimens.contentDimens.padding),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(LiveChannelCardDimens.contentPadding),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement =
                when (card.airingTimeText != null) {
                    true -> Arrangement.SpaceBetween
                    else -> Arrangement.Center
                },
        ) {
            card.airingTimeText?.let {
                bodyMedium(text = it,
                    color = MaterialTheme.colorScheme.onSurface,
                )
            }
            AsyncImage(model = card.networkLogo,
                modifier = Modifier.height(LiveChannelCardDimens.iconSize),
                contentScale = ContentScale.Fit,
            )
        }
        LiveProgressBar(card = card)
    }
}

@Composable
private fun LiveProgressBar(card: LiveChannelCard) {
    // If either bound is missing, the card shows no progress bar at all.
    if (card.startTime == null || card.endTime == null) return
    // Only the remembered fraction and the effect read this value, and both re-run only when
    // endTime changes.
    val now = System.currentTimeMillis()
    // A duration of 0 makes the tween jump straight to its target, so the first frame shows the
    // computed starting fraction instead of animating up to it.
    val animationDurationMilli = remember { mutableIntStateOf(0) }
    val calculatedFraction =
        remember(key1 = card.endTime) {
            animationDurationMilli.intValue = 0
            mutableFloatStateOf(
                calculateFraction(
                    currentTime = now,
                    startTime = card.startTime,
                    endTime = card.endTime,
                ),
            )
        }
    AMCNLinearProgressIndicator(
        progress =
            animateFloatAsState(
                targetValue = calculatedFraction.floatValue,
                label = "ProgressAnimation",
                animationSpec = tween(durationMillis = animationDurationMilli.intValue, easing = LinearEasing),
            ).value,
        modifier =
            Modifier
                .fillMaxWidth()
                .height(LiveChannelCardDimens.indicatorHeight),
    )

    // Animates the bar to full over the time remaining until the end time
    LaunchedEffect(card.endTime) {
        // endTime is non-null here because of the early return above. For example, if endTime is
        // 1,800,000 ms after now, the bar moves linearly from its starting fraction to full over
        // 30 minutes.
        animationDurationMilli.intValue = (card.endTime!! - now).toInt()
        // Setting the target to 1 after the duration is set is what starts the long linear
        // animation. Reversing the two writes could run this change with the 0 ms tween and snap
        // the bar to full.
        calculatedFraction.floatValue = 1f
    }
}

@Composable
private fun LiveInfo(
    card: LiveChannelCard,
) {
    // The title is capped at two lines and ends in an ellipsis when cut.
    card.title?.let {
        titleSmall(text = it,
            color = MaterialTheme.colorScheme.onSurface,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
    }
    // The spacer sits inside let, so the gap above the description appears only when a description
    // exists.
    card.description?.let {
        Spacer(modifier = Modifier.height(SpacingScale.spacing8))
        bodyMedium(text = it,
            color = MaterialTheme.colorScheme.onSurface,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
