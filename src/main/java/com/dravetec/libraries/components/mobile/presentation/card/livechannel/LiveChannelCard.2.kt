package com.dravetec.libraries.components.mobile.presentation.card.livechannel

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
import androidx.compose.runtime.Composable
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

import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.components.mobile.presentation.CardEvent
import com.dravetec.libraries.components.mobile.presentation.badge.liveBadge
import com.dravetec.libraries.components.mobile.presentation.constants.SpacingScale
import com.dravetec.libraries.components.mobile.presentation.text.bodyMedium
import com.dravetec.libraries.components.mobile.presentation.text.titleSmall
import com.dravetec.libraries.components.shared.base.util.calculateFraction
import com.dravetec.libraries.components.shared.presentation.images.AsyncImage
import com.dravetec.libraries.components.shared.presentation.images.ImageBox
import com.dravetec.libraries.components.shared.presentation.progressindicator.LinearProgressBar

@Composable
internal fun LiveChannelCard(
    card: LiveChannelCard,
    onEvent: ((PresentationState) -> Unit)?,
) {
    Column(
        modifier = Modifier
            .width(LiveChannelCardDimens.cardWidth)
            .clearAndSetSemantics {
                // The children's own semantics are replaced by one description for the whole card;
                // a null speech text gives an empty one.
                contentDescription = card.ttsSpeechText.orEmpty()
            }.clickable {
                // When onEvent is null the card stays clickable but the click does nothing.
                onEvent?.invoke(CardEvent.LiveChannelEvent(card = card))
            },
    ) {
        ImageBox(
            source = card.image,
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
    liveBadge(text = text,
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
    Column(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(LiveChannelCardDimens.contentDimens.padding),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(LiveChannelCardDimens.rowPadding),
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
            AsyncImage(source = card.networkLogo,
                modifier = Modifier.height(LiveChannelCardDimens.logoHeight),
                contentScale = ContentScale.Fit,
            )
        }
        LiveProgressBar(card = card)
    }
}

@Composable
private fun LiveProgressBar(card: LiveChannelCard) {
    // Without both times there is no position to show, so no progress bar is drawn.
    if (card.startTime == null || card.endTime == null) return
    // Read once so the starting fraction and the remaining duration in the effect below use the
    // same instant.
    val now = System.currentTimeMillis()
    // Kept outside the endTime-keyed remember so the effect below can change it and drive the
    // tween.
    val animationDurationMilli = remember { mutableIntStateOf(0) }
    val calculatedFraction =
        remember(key1 = card.endTime) {
            // Resetting the duration to 0 whenever endTime changes makes the bar jump to the new
            // programme's position instead of animating there over the previous programme's
            // remaining time.
            animationDurationMilli.intValue = 0
            mutableFloatStateOf(
                calculateFraction(
                    currentTime = now,
                    startTime = card.startTime,
                    endTime = card.endTime,
                ),
            )
        }
    LinearProgressBar(
        progressAnimation =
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
        // The early return above guarantees endTime is non-null here. The duration is the
        // milliseconds left until endTime, so with 1,200,000 ms remaining the bar moves linearly
        // to full over 20 minutes.
        animationDurationMilli.intValue = (card.endTime!! - now).toInt()
        calculatedFraction.floatValue = 1f
    }
}

@Composable
private fun LiveInfo(
    card: LiveChannelCard,
) {
    card.title?.let {
        titleSmall(text = it,
            color = MaterialTheme.colorScheme.onSurface,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
    }
    card.description?.let {
        // The spacer is added only with a description, so a missing description leaves no gap
        // under the title.
        Spacer(modifier = Modifier.height(SpacingScale.spacing8))
        bodyMedium(text = it,
            color = MaterialTheme.colorScheme.onSurface,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
