/*
 * Renders small label-style badges with Jetpack Compose. Badge is a bare Row wrapper that most
 * variants here build on, and each variant sets its look only through the order of background,
 * border, clip and padding modifiers and theme colors read from LocalColors and MaterialTheme at
 * composition. AdaptiveBadge is the data-driven entry point: it picks a variant from the
 * ContentModel subtype it receives.
 */
package com.dravetec.libraries.components.mobile.presentation.badge

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dravetec.libraries.base.base.utils.GradientDirection
import com.dravetec.libraries.base.base.utils.createGradientBrush
import com.dravetec.libraries.components.mobile.presentation.constants.SpacingScale
import com.dravetec.libraries.components.mobile.presentation.text.labelSmall
import com.dravetec.libraries.components.shared.presentation.images.AsyncImage
import com.dravetec.libraries.components.shared.presentation.images.models.ImageSource
import com.dravetec.libraries.components.shared.presentation.model.ContentModel
import com.dravetec.libraries.components.shared.presentation.theme.LocalColors

/**
 * Adds no styling of its own: the caller supplies the modifier and both alignment arguments, which
 * have no defaults, and the content is laid out left to right.
 */
@Composable
fun Badge(
    modifier: Modifier = Modifier,
    verticalAlignment: Alignment.Vertical,
    horizontalArrangement: Arrangement.Horizontal,
    content: @Composable () -> Unit,
) {
    Row(
        modifier = modifier,
        verticalAlignment = verticalAlignment,
        horizontalArrangement = horizontalArrangement,
    ) {
        content()
    }
}

@Composable
fun TextBadge(
    modifier: Modifier = Modifier,
    backgroundColor: Color = LocalColors.current.backgroundBlack40,
    text: String,
    contentColor: Color = Color.Unspecified,
    padding: PaddingValues = PaddingValues(start = 8.dp, top = 5.dp, end = 8.dp, bottom = 5.dp),
) {
    // Background is applied before padding, so the colored area includes the 8 by 5 dp inset
    // around the text, not just the text itself.
    Badge(
        modifier =
            modifier
                .background(backgroundColor)
                .padding(padding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        // The contentColor default, Color.Unspecified, is passed to labelSmall unchanged.
        labelSmall(
            text = text,
            color = contentColor,
        )
    }
}

@Composable
fun AMCNImageBadge(
    imageModel: ImageSource,
    modifier: Modifier = Modifier,
    colorFilter: ColorFilter? = null,
) {
    Badge(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        // The image takes whatever size the caller's modifier gives the row; AdaptiveBadge passes
        // 32.dp.
        AsyncImage(
            model = imageModel,
            colorFilter = colorFilter,
        )
    }
}

@Composable
fun AMCNLiveBadge(
    text: String,
    modifier: Modifier = Modifier,
) {
    // Order matters here: border comes before clip, so the red outline is drawn as a
    // square-cornered rectangle, while the dark background after clip gets corners rounded by
    // SpacingScale.spacing4.
    Badge(
        modifier =
            modifier
                .border(width = 1.dp, color = LocalColors.current.liveRed, shape = RectangleShape)
                .clip(RoundedCornerShape(SpacingScale.spacing4))
                .background(LocalColors.current.backgroundBlack40),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceEvenly,
    ) {
        // Round "live" indicator dot
        Box(
            modifier =
                Modifier
                    .clip(CircleShape)
                    .size(8.dp)
                    .background(color = LocalColors.current.liveRed),
        )
        // With SpaceEvenly, any width the caller's modifier adds beyond the 8 dp dot and this
        // label is split into equal gaps before, between and after them.
        labelSmall(text = text, color = MaterialTheme.colorScheme.onSurface)
    }
}

@Composable
fun AMCNCollectionBadge(
    text: String,
    modifier: Modifier = Modifier,
) {
    // Passes the brand start and end colors, in that order, to createGradientBrush with
    // GradientDirection.HORIZONTAL.
    val gradientBrush =
        createGradientBrush(
            listOf(LocalColors.current.brandGradientStart, LocalColors.current.brandGradientEnd),
            GradientDirection.HORIZONTAL,
        )

    // No padding or cornerRadius is passed, so the defaults apply: 6 dp horizontal, 4 dp vertical
    // and square corners.
    AMCNTextGradientBadge(
        modifier = modifier,
        brush = gradientBrush,
        text = text,
    )
}

@Composable
fun ContinueWatchingBadge(
    text: String,
    modifier: Modifier = Modifier,
    height: Dp,
) {
    // Background precedes border, so the 1 dp grey outline is drawn over the dark fill; the row
    // itself has no padding.
    Badge(
        modifier =
            modifier
                .background(LocalColors.current.backgroundBlack40)
                .border(width = 1.dp, color = LocalColors.current.grey),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        // height is used as padding on every side of the label, e.g. 4.dp adds 4 dp above, below,
        // left and right, so the badge grows by 8 dp in each direction.
        labelSmall(
            text = text,
            color = MaterialTheme.colorScheme.onSurface,
            modifier = Modifier.padding(height),
        )
    }
}

@Composable
fun AMCNTextGradientBadge(
    modifier: Modifier = Modifier,
    brush: Brush = Brush.linearGradient(),
    text: String,
    padding: PaddingValues = PaddingValues(horizontal = 6.dp, vertical = 4.dp),
    cornerRadius: Dp = 0.dp,
) {
    // clip precedes background, so the gradient is cut to the rounded shape; with the default
    // cornerRadius of 0 dp the fill stays rectangular. Padding comes last and sits inside the
    // fill.
    Badge(
        modifier =
            modifier
                .clip(RoundedCornerShape(cornerRadius))
                .background(brush)
                .padding(padding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        labelSmall(text = text)
    }
}

@Composable
fun AdaptiveBadge(
    badgeModel: ContentModel,
    modifier: Modifier = Modifier,
    padding: PaddingValues = PaddingValues(4.dp),
) {
    // Each handled ContentModel subtype maps to one variant, and any other subtype renders
    // nothing. The padding parameter affects only the TextItem branch; TextBlock keeps TextBadge's
    // own 8 by 5 dp padding.
    when (badgeModel) {
        is ContentModel.TextBlock -> TextBadge(
            modifier = modifier,
            text = badgeModel.text,
        )

        is ContentModel.ImageItem ->
            AMCNImageBadge(
                imageModel = badgeModel.img,
                modifier =
                    modifier.size(32.dp),
            )

        is ContentModel.TextItem ->
            Row(
                modifier.border(
                    width = 0.dp,
                    color = MaterialTheme.colorScheme
                        .onSurface,
                    shape = RectangleShape,
                ),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Padding is placed on the label inside the bordered row, so the border encloses
                // the padded area.
                labelSmall(
                    text = badgeModel.text,
                    modifier = Modifier.padding(padding),
                )
            }

        else -> {}
    }
}
