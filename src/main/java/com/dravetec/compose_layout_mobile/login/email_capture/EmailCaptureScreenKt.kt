/*
 * Builds the marketing email capture screen in Compose and connects system back to it.
 * EmailCaptureScreen binds the view model through ComposeLayout, which supplies a model and an
 * onEvent callback. ShowEmailCaptureContent takes a model, dimensions and onEvent, and lays out
 * the title, details, EmailForm and InfoSection, or a progress indicator while loading. Typing,
 * the submit button, the skip link, system back and the three info links each become a
 * PresentationState event passed to onEvent, so form state is not kept here. BackPressHandler ties
 * a BackPressCallback to the composition's dispatcher and removes it through BackPressDisposable
 * when the effect leaves.
 */
package com.dravetec.compose_layout_mobile.login.email_capture

import android.annotation.SuppressLint
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dravetec.compose_layout_mobile.login.email_capture.model.MarketingEmailCaptureModel
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.base.presentation.ViewEffect
import com.dravetec.libraries.base.presentation.vm.ComposeLayout
import com.dravetec.libraries.components.mobile.presentation.button.AMCNPrimaryPillButton
import com.dravetec.libraries.components.mobile.presentation.text.bodyLarge
import com.dravetec.libraries.components.mobile.presentation.text.AmcnText
import androidx.compose.foundation.text.ClickableText
import com.dravetec.libraries.components.mobile.presentation.textfields.AMCNEmailTextField
import com.dravetec.libraries.components.shared.presentation.model.button.ButtonModel
import com.dravetec.libraries.components.shared.presentation.progressindicator.AMCNButtonCircularProgressIndicator
import com.dravetec.libraries.components.shared.presentation.theme.AMCNThemeTokens

/**
 * Registers an enabled back callback on the given dispatcher, by default the one from
 * LocalOnBackPressedDispatcherOwner; with no owner the dispatcher is null, so the callback is
 * created but never added.
 */
@Composable
fun BackPressHandler(
    backPressedDispatcher: OnBackPressedDispatcher? = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher,
    onBackPressed: () -> Unit,
) {
    // The callback reads .value at press time, so a recomposition with a new onBackPressed takes
    // effect without removing and re-adding the callback.
    val currentOnBackPressed = rememberUpdatedState(onBackPressed)

    // Keyed only on the dispatcher: when it changes, dispose removes the old callback and a new
    // one is added. The dispatcher calls the most recently added enabled callback first, so this
    // one takes precedence over earlier ones.
    DisposableEffect(backPressedDispatcher) {
        val callback = BackPressCallback(currentOnBackPressed)
        backPressedDispatcher?.addCallback(callback)
        // Returning the disposable ties removal to leaving the composition; without it the
        // callback would stay registered and keep firing after the screen is gone.
        BackPressDisposable(callback)
    }
}

/**
 * Binds the view model through ComposeLayout with sendActionRequest, and renders what
 * getEmailFieldContent returns, using the model and event callback that ComposeLayout supplies.
 */
@Composable
internal fun EmailCaptureScreen(
    viewModel: EmailCaptureViewModel = viewModel(),
    sendActionRequest: (ViewEffect) -> Unit,
    ) {
    ComposeLayout(
        viewModel = viewModel,
        sendActionRequest = sendActionRequest
    ) { model, onEvent ->
        EmailCaptureComposables.getEmailFieldContent()(model, onEvent)
    }
}

@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
@Composable
internal fun ShowEmailCaptureContent(
    model: MarketingEmailCaptureModel,
    dimens: EdgeInsetValues,
    onEvent: (PresentationState) -> Unit
) {
    // System back sends the same RetryEvent as the skip link below.
    BackPressHandler(
        onBackPressed = {
            onEvent(EmailCaptureEvent.RetryEvent)
        }
    )
    // While model.loading is true, only the progress indicator is shown, so the text field and
    // links are absent until loading ends.
    Scaffold { innerPadding ->
        if(!model.loading) {
            Box (
                modifier = Modifier
                    .fillMaxSize()
            ) {
                // Pinned to the top centre of the full-size Box. Because padding comes before
                // widthIn, the cap applies inside the padding: with maxWidth 400.dp and
                // horizontalPadding 24.dp, the column takes at most 448.dp overall.
                Column(
                    modifier = Modifier
                        .padding(
                            top = dimens.topPadding,
                            start = dimens.horizontalPadding,
                            end = dimens.horizontalPadding
                        )
                        .align(Alignment.TopCenter)
                        .widthIn(max = dimens.maxWidth),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    AmcnText(
                        text = model.titlePage,
                        style = AMCNThemeTokens.instance().typography.headlineLarge,
                        color = MaterialTheme.colorScheme.onBackground
                    )
                    bodyLarge(
                        text = model.detailsPage,
                        modifier = Modifier.padding(top = dimens.itemSpacing),
                        color = MaterialTheme.colorScheme.onBackground,
                        textAlign = TextAlign.Center
                    )
                    EmailForm(
                        model = model,
                        dimens = dimens,
                        onEvent = onEvent
                    )
                    InfoSection(
                        model = model,
                        dimens = dimens,
                        onEvent = onEvent
                    )

                }
            }
        }
        else AMCNButtonCircularProgressIndicator()
    }
}

/**
 * Stacks an optional message, the email field, the submit button and the skip link; a null
 * model.message renders nothing above the field.
 */
@Composable
private fun EmailForm(
    model: MarketingEmailCaptureModel,
    dimens: EdgeInsetValues,
    onEvent: (PresentationState) -> Unit
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        model.message?.renderContent(
            modifier = Modifier.padding(top = dimens.itemSpacing)
        )

        // Each edit reports the new text as EmailFieldUpdate, and the model's email string is used
        // as the field label.
        AMCNEmailTextField(
            modifier = Modifier.fillMaxWidth(),
            label = model.email,
            onValueChange = { value->
                onEvent(EmailCaptureTextEvent.EmailFieldUpdate(value))
            },
            placeholder = model.placeHolderEmailText
        )

        // Tapping this button sends SkipEvent; its padding and outline width come from dimens, and
        // the outline uses the primary colour.
        AMCNPrimaryPillButton(
            modifier = Modifier.padding(top = dimens.itemSpacing),
            model = ButtonModel(
                text = model.submitButton
            ),
            MaterialTheme.colorScheme.onBackground,
            colors = submitButtonColors(),
            contentPadding = PaddingValues(
                horizontal = dimens.buttonHorizontalPadding,
                vertical = dimens.buttonVerticalPadding
            ),
            border = BorderStroke(dimens.borderWidth, MaterialTheme.colorScheme.primary),
            onClick = {
                onEvent.invoke(EmailCaptureEvent.SkipEvent)
            }
        )
        bodyLarge(
            modifier = Modifier
                .padding(top = dimens.itemSpacing)
                .clickable {
                    // Skipping goes on to welcome without submitting, as system back does.
                    onEvent.invoke(EmailCaptureEvent.RetryEvent)
                },
            text = model.skip,
            color = MaterialTheme.colorScheme.onBackground,
            textDecoration = TextDecoration.Underline
        )


    }



}

/**
 * The container uses colour colorScheme.background and the content uses colorScheme.onBackground,
 * to match the text colour used on this screen.
 */
@Composable
fun submitButtonColors(): ButtonColors {
    val colorScheme = MaterialTheme.colorScheme
    return ButtonDefaults.buttonColors(
        containerColor = colorScheme.background,
        contentColor = colorScheme.onBackground
    )

}

/**
 * Renders the legal line as a single text in which the three links are underlined and annotated,
 * and maps a tap on a link to an event.
 */
@Composable
private fun InfoSection(
    model: MarketingEmailCaptureModel,
    dimens: EdgeInsetValues,
    onEvent: (PresentationState) -> Unit
) {
    // Each link is annotated with its own text so a tap can be matched back to it.
    val text = buildAnnotatedString {
        // For example, starInfo "By joining", terms "Terms", privacy "Privacy", end "and" and
        // cookie "Cookies" give "By joining Terms Privacy and Cookies", with only Terms, Privacy
        // and Cookies underlined.
        append(model.info.starInfo)
        append(" ")
        withStyle( style = SpanStyle (
            textDecoration = TextDecoration.Underline
        )
        ) {
            // The closing pop of withStyle also ends this annotation, so it covers exactly the
            // terms text and not the space appended after it.
            pushStringAnnotation(
                tag = model.info.terms,
                annotation = model.info.terms
            )
            append(model.info.terms)
        }

        append(" ")
        withStyle( style = SpanStyle (
            textDecoration = TextDecoration.Underline
        )
        ) {
            pushStringAnnotation(
                tag = model.info.privacy,
                annotation = model.info.privacy
            )
            append(model.info.privacy)
        }
        append(" ")
        append(model.info.end)
        append(" ")
        withStyle(style = SpanStyle (
            textDecoration = TextDecoration.Underline
        )
        ) {
            pushStringAnnotation(
                tag = model.info.cookie,
                annotation = model.info.cookie
            )
            append(model.info.cookie)
        }

    }
    // A tap is resolved from the annotations covering the tapped character offset, and the first
    // one's item is compared with the three link strings; a tap outside any link sends nothing.
    ClickableText(
        text = text,
        modifier = Modifier.padding(top = dimens.itemSpacing),
        onClick = {
            text.getStringAnnotations(it, it)
                .firstOrNull()?.let { modelStringAnnotation ->
                   when(modelStringAnnotation.item) {
                       // If two link strings are equal, the earlier branch wins, so terms beats
                       // privacy and privacy beats cookie.
                       model.info.terms -> {
                           onEvent(EmailCaptureEvent.DismissEvent)
                       }
                       model.info.privacy -> {
                           onEvent(EmailCaptureEvent.BackEvent)
                       }
                       model.info.cookie -> {
                           onEvent(EmailCaptureEvent.ContinueEvent)
                       }
                   }

                }

        }
    )
}
