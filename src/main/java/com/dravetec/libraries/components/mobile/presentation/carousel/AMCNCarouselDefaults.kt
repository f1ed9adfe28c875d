/*
 * Draws the carousel's page indicator as a row with one mark per page. The selected page shows a
 * white arc that sweeps to a full circle over the given duration, and every other page shows a
 * small gray dot. Carousel passes in its pager's page count, its current page and its auto-scroll
 * interval, so the sweep tracks the time left until the next automatic page change.
 */
package com.dravetec.libraries.components.mobile.presentation.carousel

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke

object AMCNCarouselDefaults {

    @Composable
    fun AMCNIndicatorRow(
        itemCount: Int,
        selectedIndex: Int,
        modifier: Modifier = Modifier,
        durationMillis: Int,
    ) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(CarouselDimens.itemSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // One item per page. With itemCount 0 the row is empty, and a selectedIndex outside 0
            // until itemCount leaves every item gray.
            repeat(itemCount) { index ->
                IndicatorItem(index == selectedIndex, durationMillis)
            }
        }
    }

    @Composable
    private fun IndicatorItem(isSelected: Boolean, durationMillis: Int) {
        // The selected state lives inside this branch. When the selection moves, the newly
        // selected item enters the branch fresh and its progress starts again at 0, while the
        // previously selected item loses its arc.
        if (isSelected) {
            var progress by remember { mutableFloatStateOf(0f) }
            // Eases from the current value toward progress over durationMillis.
            // LinearOutSlowInEasing moves fast at first, so at half the time more than half the
            // circle is drawn.
            val progressAnimation by animateFloatAsState(
                targetValue = progress,
                animationSpec = tween(
                    durationMillis = durationMillis,
                    easing = LinearOutSlowInEasing,
                ),
                label = "CarouselIndicatorAnimation",
            )
            Box(
                contentAlignment = Alignment.Center,
            ) {
                Canvas(
                    modifier = Modifier.size(CarouselDimens.indicatorSpacing),
                ) {
                    // A startAngle of -90 starts the arc at the top, and a positive sweep draws it
                    // clockwise.
                    drawArc(
                        color = Color.White,
                        startAngle = -90f,
                        sweepAngle = progressAnimation,
                        useCenter = false,
                        style = Stroke(width = CarouselDimens.indicatorSize.toPx()),
                    )
                }
            }
            // Sweeps the arc to a full circle over durationMillis.
            LaunchedEffect(Unit) {
                // Runs once after the item first composes, so the animation starts from 0 rather
                // than jumping straight to 360.
                progress = 360f
            }
        } else {
            // Unselected pages get a gray circle sized by CarouselDimens.edgePadding.
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .size(CarouselDimens.edgePadding)
                    .background(Color.Gray),
            )
        }
    }
}
