package com.dravetec.libraries.components.mobile.presentation.card.mvpd.subscription;

import androidx.compose.ui.unit.i;

/**
 * The values match SubscriptionStyleA and SubscriptionStyleB exactly. Editing this one leaves
 * those two unchanged.
 */
public final class SubscriptionStyleC extends PlanCardSpacing {
    public static final SubscriptionStyleC INSTANCE = new SubscriptionStyleC();

    public SubscriptionStyleC() {
        super(i.f(16), i.f(4), null);
    }
}
