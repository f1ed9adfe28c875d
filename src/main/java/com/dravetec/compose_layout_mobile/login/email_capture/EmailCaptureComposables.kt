/*
 * Builds the composable content for the email capture screen and picks its dimensions by device
 * layout. When the stored lambda runs, it hands MobileUtils.drawMobileComposable three variants:
 * mobile, tabletLandscape and tabletPortrait. Each variant calls ShowEmailCaptureContent with the
 * same model and action emitter but a different dimensions object. The emitter is passed through
 * unchanged, so the content can send PresentationState actions back to whoever invoked the lambda.
 * A separate preview lambda renders EmailCaptureScreen with a no-op handler.
 */
package com.dravetec.compose_layout_mobile.login.email_capture

import androidx.compose.runtime.Composable
import com.dravetec.compose_layout_mobile.login.email_capture.model.MarketingEmailCaptureModel
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.components.mobile.base.util.MobileUtils

public object EmailCaptureComposables {
    /**
     * Returns the same stored lambda instance on every call, so callers get a stable reference
     * rather than a newly built composable each time.
     */
    public fun getEmailFieldContent(): @Composable (stateModel: MarketingEmailCaptureModel, uiActionEmitter: (PresentationState) -> Unit) -> Unit {
        return emailFieldContent
    }

    // One content variant per layout, each with its own dimensions object.
    private val emailFieldContent: @Composable (stateModel: MarketingEmailCaptureModel, uiActionEmitter: (PresentationState) -> Unit) -> Unit =
        { stateModel, uiActionEmitter ->
            MobileUtils.drawMobileComposable(
                mobile = {
                    ShowEmailCaptureContent(
                        stateModel,
                        EmailCaptureCompactDimens,
                        uiActionEmitter
                    )
                },
                tabletLandscape = {
                    ShowEmailCaptureContent(
                        stateModel,
                        EmailCaptureWideDimens,
                        uiActionEmitter
                    )
                },
                tabletPortrait = {
                    ShowEmailCaptureContent(
                        stateModel,
                        EmailCaptureDimens,
                        uiActionEmitter
                    )
                }
            )
        }

    // Screen with an event handler that ignores every event.
    internal val previewContent: @Composable () -> Unit = {
        EmailCaptureScreen(
            sendActionRequest = {},
        )
    }
}
