package com.dravetec.compose_layout_mobile.settings.subscription;

import androidx.compose.ui.unit.i;

/**
 * Shares its first and third values, 100 and 48, with both other subscription variants.
 */
public final class SubscriptionTightDimens extends Padding2 {
    public static final SubscriptionTightDimens INSTANCE = new SubscriptionTightDimens();

    public SubscriptionTightDimens() {
        super(
                i.f((float) 100),
                i.f((float) 16),
                i.f((float) 48),
                i.f((float) 32),
                null);
    }
}
