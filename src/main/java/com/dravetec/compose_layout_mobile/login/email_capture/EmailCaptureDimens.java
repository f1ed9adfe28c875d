package com.dravetec.compose_layout_mobile.login.email_capture;

import androidx.compose.ui.unit.i;

/**
 * Baseline email-capture set; the wide variant changes only the fourth value and the compact
 * variant only the first.
 */
public final class EmailCaptureDimens extends EdgeInsetValues {
    public static final EmailCaptureDimens INSTANCE = new EmailCaptureDimens();

    public EmailCaptureDimens() {
        super(
                i.f(100),
                i.f(15),
                i.f(30),
                i.f(350),
                i.f(50),
                i.f(10),
                i.f((float) 2),
                null);
    }
}
