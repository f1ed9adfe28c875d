package com.dravetec.compose_layout_mobile.login.email_capture;

import androidx.compose.ui.unit.i;

/**
 * Shares every value with EmailCaptureDimens except the fourth, which is 500 here against 350.
 */
public final class EmailCaptureWideDimens extends EdgeInsetValues {
    public static final EmailCaptureWideDimens INSTANCE = new EmailCaptureWideDimens();

    public EmailCaptureWideDimens() {
        super(
                i.f(100),
                i.f(15),
                i.f(30),
                i.f(500),
                i.f(50),
                i.f(10),
                i.f(2),
                null);
    }
}
