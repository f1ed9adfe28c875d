package com.dravetec.compose_layout_mobile.settings.subscription;

import androidx.compose.ui.unit.i;

/**
 * Differs from the tight variant only in the last value, 16 against 32.
 */
public final class SubscriptionCompactDimens extends Padding2 {
    public static final SubscriptionCompactDimens INSTANCE = new SubscriptionCompactDimens();

    public SubscriptionCompactDimens() {
        super(
                i.f((float) 100),
                i.f((float) 16),
                i.f((float) 48),
                i.f((float) 16),
                null);
    }
}
