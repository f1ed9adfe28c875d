/*
 * Builds the mobile welcome screen in Jetpack Compose. WelcomeMobileScreen passes a view model and
 * an effect callback to ComposeLayout together with a shared content value. MainSection draws a
 * populated model as a cropped background image with a centered column on top: icon, title,
 * description and a pill button. A button click becomes a WelcomeNavigateState holding the route
 * from the button's card metadata, which is sent through onAction. submitButtonColors keeps the
 * button's container transparent so the background stays visible.
 */
package com.dravetec.compose_layout_mobile.welcome.presentation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dravetec.compose_layout_mobile.welcome.model.PopulatedWelcomeScreenModel
import com.dravetec.compose_layout_mobile.welcome.model.WelcomeNavigateState
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.base.presentation.ViewEffect
import com.dravetec.libraries.base.presentation.vm.ComposeLayout
import com.dravetec.libraries.components.mobile.presentation.button.AMCNPrimaryPillButton
import com.dravetec.libraries.components.mobile.presentation.text.bodyLarge
import com.dravetec.libraries.components.mobile.presentation.text.headlineLarge
import com.dravetec.libraries.components.shared.presentation.images.AsyncImage
import com.dravetec.libraries.components.shared.presentation.images.ImageBox

/**
 * Renders the mobile welcome screen with a full-bleed background image and centered content.
 *
 * The screen is wrapped in [ImageBox] to ensure the image fills the available space, then uses a
 * centered column to place the icon, title, description, and call-to-action. The button uses
 * [submitButtonColors] and forwards navigation clicks via [WelcomeNavigateState].
 *
 * @param model Pre-populated welcome screen content, including images, text, and button metadata.
 * @param onAction Callback invoked for navigation actions triggered by the CTA.
 */
@Composable
internal fun MainSection(model: PopulatedWelcomeScreenModel, onAction: (PresentationState) -> Unit) {
    // ContentScale.Crop scales the image to cover the whole box while keeping its aspect ratio, so
    // the edges may be clipped instead of leaving empty bands.
    ImageBox(
        model = model.background,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop,
    ) {
        // wrapContentHeight makes the column only as tall as its children, so Alignment.Center
        // places the whole block in the middle of the screen.
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .wrapContentHeight(),
        ) {
            // Width and height both use heroSize, so the icon always gets a square slot; a
            // heroSize of 96 gives 96 by 96 dp.
            AsyncImage(
                model = model.icon,
                modifier = Modifier
                    .width(WelcomeDimens.heroSize.dp)
                    .height(WelcomeDimens.heroSize.dp)
                    .align(Alignment.CenterHorizontally),
            )

            // The vertical padding adds spacingLarge both above and below the title, which
            // separates it from the icon and from the description.
            headlineLarge(
                text = model.title,
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(vertical = WelcomeDimens.spacingLarge.dp)
                    .align(Alignment.CenterHorizontally),
                color = MaterialTheme.colorScheme.onBackground,
            )

            // Uses the same onBackground color as the title, so both text blocks read alike over
            // the image.
            bodyLarge(
                text = model.description,
                modifier = Modifier
                    .wrapContentWidth()
                    .align(Alignment.CenterHorizontally),
                color = MaterialTheme.colorScheme.onBackground,
            )

            // The safe call passes a null route into WelcomeNavigateState when cardMetadata is
            // null, instead of throwing. contentPadding sets only horizontal space, so the inner
            // vertical padding is zero.
            AMCNPrimaryPillButton(
                model = model.button,
                modifier = Modifier
                    .padding(top = WelcomeDimens.spacingMedium.dp)
                    .wrapContentHeight()
                    .wrapContentWidth()
                    .align(Alignment.CenterHorizontally),
                colors = submitButtonColors(),
                contentPadding = PaddingValues(horizontal = WelcomeDimens.spacingSmall.dp),
                iconTint = MaterialTheme.colorScheme.onPrimary,
                border = BorderStroke(WelcomeDimens.borderWidth.dp, MaterialTheme.colorScheme.outline),
                onClick = {
                    onAction(
                        WelcomeNavigateState(
                            model.button.cardMetadata?.navigationRouteModel,
                        ),
                    )
                },
            )
        }
    }
}

/**
 * The default viewModel() comes from the nearest ViewModelStoreOwner, and callers can supply their
 * own instance instead.
 */
@Composable
fun WelcomeMobileScreen(
    viewModel: WelcomeMobileViewModel = viewModel(),
    sendActionRequest: (ViewEffect) -> Unit,
) {
    // This screen adds no layout of its own; the view model, the effect callback and the content
    // are all handed to ComposeLayout.
    ComposeLayout(
        viewModel = viewModel,
        sendActionRequest = sendActionRequest,
        content = WelcomeMobileScreenSingletonsKt.welcomeScreenContent,
    )
}

@Composable
private fun submitButtonColors(): ButtonColors {
    return ButtonDefaults.buttonColors(
        containerColor = Color.Transparent,
        contentColor = MaterialTheme.colorScheme.onPrimary,
    )
}
