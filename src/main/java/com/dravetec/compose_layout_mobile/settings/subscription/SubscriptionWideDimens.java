package com.dravetec.compose_layout_mobile.settings.subscription;

import androidx.compose.ui.unit.i;

/**
 * Differs from the tight variant only in the second value, 46 against 16.
 */
public final class SubscriptionWideDimens extends Padding2 {
    public static final SubscriptionWideDimens INSTANCE = new SubscriptionWideDimens();

    public SubscriptionWideDimens() {
        super(
                i.f((float) 100),
                i.f((float) 46),
                i.f((float) 48),
                i.f((float) 32),
                null);
    }
}
