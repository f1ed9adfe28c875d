/*
 * Draws a continue-watching card as an image box with overlays, and the dimensions passed in set
 * every size. When the model has an image, the box gets the model's speech text as its only
 * accessibility label. On tap, it sends a continue-watching event carrying the model to the
 * optional handler. Inside, an optional text badge sits at the top left. A column at the bottom
 * stacks an optional icon badge above a progress bar.
 */
package com.dravetec.libraries.components.mobile.presentation.card.continuewatchingcard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.components.mobile.presentation.CardEvent
import com.dravetec.libraries.components.mobile.presentation.badge.ContinueWatchingBadge
import com.dravetec.libraries.components.mobile.presentation.badge.AMCNImageBadge
import com.dravetec.libraries.components.shared.presentation.images.ImageBox
import com.dravetec.libraries.components.shared.presentation.images.models.ImageSource
import com.dravetec.libraries.components.shared.presentation.progressindicator.AMCNLinearProgressIndicator

@Composable
@Suppress("detekt.LongMethod", "detekt.CyclomaticComplexMethod")
fun ContinueWatchingCard(
    continueWatchingCardModel: ContinueWatchingCardModel,
    continueWatchingStyle: ContinueWatchingCardDimensions,
    onEvent: ((PresentationState) -> Unit)?,
) {
    // With a null image nothing is emitted at all, so the badges, the progress bar and the click
    // handling are skipped too.
    continueWatchingCardModel.image?.let {
        ImageBox(
            model = it,
            imageRef = continueWatchingCardModel.placeHolderModel,
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .width(continueWatchingStyle.width)
                .height(continueWatchingStyle.height)
                .clearAndSetSemantics {
                    // clearAndSetSemantics drops the children's own semantics, so the badge text
                    // is not announced separately; a null speech text becomes an empty
                    // description.
                    contentDescription = continueWatchingCardModel.ttsSpeechText.orEmpty()
                }
                .clickable(onClick = {
                    onEvent?.let {
                        it(CardEvent.ContinueWatchingEvent(continueWatchingCardModel))
                    }
                }),
        ) {
            continueWatchingCardModel.topLeftBadgeText?.let {
                // badgeSize (4.dp by default) is passed as the badge height, and padding is
                // applied only on its start and top edges.
                ContinueWatchingBadge(
                    text = it,
                    modifier =
                        Modifier
                            .align(Alignment.TopStart)
                            .padding(start = continueWatchingStyle.padding, top = continueWatchingStyle.padding),
                    height = continueWatchingStyle.badgeSize,
                )
            }
            Column(
                modifier = Modifier.align(Alignment.BottomCenter),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The Int is wrapped as a vector image source; largeSpacing (32.dp by default)
                // sets the badge's square size, and innerPadding is added at start and bottom.
                continueWatchingCardModel.bottomLeftBadgeIcon?.let {
                    AMCNImageBadge(
                        imageModel = ImageSource.Vector(it),
                        modifier = Modifier
                            .padding(
                                start = continueWatchingStyle.innerPadding,
                                bottom = continueWatchingStyle.innerPadding,
                            )
                            .size(continueWatchingStyle.largeSpacing),
                    )
                }
                // progressPercentage is passed as given, with no clamping or scaling here;
                // fillMaxWidth comes before padding, so the padding insets the bar inside the full
                // width instead of adding to it.
                AMCNLinearProgressIndicator(
                    progress = continueWatchingCardModel.progressPercentage,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = continueWatchingStyle.padding,
                            end = continueWatchingStyle.padding,
                            bottom = continueWatchingStyle.padding,
                        )
                        .height(continueWatchingStyle.smallSpacing),
                )
            }
        }
    }
}
