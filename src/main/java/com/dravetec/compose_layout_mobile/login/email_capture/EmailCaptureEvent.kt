/*
 * Defines the user actions the email capture screen sends as PresentationState values, matched
 * exhaustively through the sealed hierarchy.
 */
package com.dravetec.compose_layout_mobile.login.email_capture

import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.base.presentation.ViewModelMarker

/**
 * Each object below uses the default null view model.
 */
public sealed class EmailCaptureEvent(baseViewModel: ViewModelMarker? = null) : PresentationState(baseViewModel) {
    public object ContinueEvent : EmailCaptureEvent()
    public object BackEvent : EmailCaptureEvent()
    public object RetryEvent : EmailCaptureEvent()
    public object SkipEvent : EmailCaptureEvent()
    public object DismissEvent : EmailCaptureEvent()
}
