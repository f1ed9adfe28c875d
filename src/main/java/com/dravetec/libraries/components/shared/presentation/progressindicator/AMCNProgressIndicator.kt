/*
 * Composables that draw theme-colored progress indicators. The two parameterless entry points pick
 * an IndicatorDimens preset and go through AMCNCircularProgress. That function reads background,
 * track and primary colors from MaterialTheme and hands them to a full-screen Box that centers the
 * circular indicator. The circular indicator is not tied to real progress: it animates its own
 * value from 0 to 1 over 2000 ms and repeats forever. The linear indicator instead shows a
 * progress value given by the caller.
 */
package com.dravetec.libraries.components.shared.presentation.progressindicator

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Displays a circular progress indicator with default sizing.
 */
@Composable
fun AMCNMobileCircularProgressIndicator() {
    // ProgressIndicatorDefault gives a 64 dp square with a 1.5 dp stroke.
    AMCNCircularProgress(ProgressIndicatorDefault)
}

/**
 * Displays a circular progress indicator with larger sizing for button contexts.
 */
@Composable
fun AMCNButtonCircularProgressIndicator() {
    // Same 64 dp size as the default; only the stroke doubles to 3 dp.
    AMCNCircularProgress(ProgressIndicatorLarge)
}

/**
 * Draws a ring sized by the given dimens whose filled arc grows from empty to full every 2000 ms,
 * then starts over.
 */
@Composable
fun AMCNCircularProgressIndicator(
    modifier: Modifier = Modifier,
    trackColor: Color,
    progressColor: Color,
    progressIndicatorData: IndicatorDimens
) {
    // rememberInfiniteTransition keeps the animation running across recompositions, and
    // infiniteRepeatable restarts by default, so after reaching 1 the value jumps back to 0
    // instead of reversing.
    val progress by rememberInfiniteTransition().animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(2000),
        )
    )
    // Width and height come from the dimens separately; the stroke width is set from the same
    // object.
    CircularProgressIndicator(
        progress = progress,
        modifier = modifier
            .width(progressIndicatorData.width)
            .height(progressIndicatorData.height),
        color = progressColor,
        strokeWidth = progressIndicatorData.strokeWidth,
        trackColor = trackColor
    )
}

/**
 * Displays a circular progress indicator within a dedicated composable.
 *
 * @param indicatorDimens Stroke width and size of the indicator.
 */
@Composable
fun AMCNCircularProgress(
    indicatorDimens: IndicatorDimens
) {
    // The background color fills the full-screen box, surfaceVariant is the unfilled track and
    // primary is the moving arc.
    AMCNCircularProgressIndicatorFullScreen(
        backgroundColor = MaterialTheme.colorScheme.background,
        trackColor = MaterialTheme.colorScheme.surfaceVariant,
        progressColor = MaterialTheme.colorScheme.primary,
        progressIndicatorData = indicatorDimens
    )
}

/**
 * Fills all the space the parent allows with the background color and centers the circular
 * indicator in it.
 */
@Composable
fun AMCNCircularProgressIndicatorFullScreen(
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    trackColor: Color,
    progressColor: Color,
    progressIndicatorData: IndicatorDimens,
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(backgroundColor)
    ) {
        // A new Modifier is used for alignment because the caller's modifier is already applied to
        // the Box.
        AMCNCircularProgressIndicator(
            modifier = Modifier.align(Alignment.Center),
            trackColor = trackColor,
            progressColor = progressColor,
            progressIndicatorData = progressIndicatorData
        )
    }
}

/**
 * Displays a linear progress indicator styled with the theme's color palette.
 *
 * @param progress Current progress value normalized between 0 and 1.
 * @param color Progress color.
 * @param trackColor Track color.
 */
@Composable
fun AMCNLinearProgressIndicator(
    progress: Float,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.primary,
    trackColor: Color = MaterialTheme.colorScheme.primary.copy(alpha = 0.2f)
) {
    // The progress value is passed straight through with no clamping here; a value of 0.5 fills
    // half the bar.
    LinearProgressIndicator(
        progress = progress,
        modifier = modifier,
        color = color,
        trackColor = trackColor,
    )
}
