package com.dravetec.compose_layout_mobile.login.email_capture;

import androidx.compose.ui.unit.i;

/**
 * Shares every value with EmailCaptureDimens except the first, which is 150 here against 100.
 */
public final class EmailCaptureCompactDimens extends EdgeInsetValues {
    public static final EmailCaptureCompactDimens INSTANCE = new EmailCaptureCompactDimens();

    public EmailCaptureCompactDimens() {
        super(
                i.f(150),
                i.f(15),
                i.f(30),
                i.f(350),
                i.f(50),
                i.f(10),
                i.f(2),
                null);
    }
}
