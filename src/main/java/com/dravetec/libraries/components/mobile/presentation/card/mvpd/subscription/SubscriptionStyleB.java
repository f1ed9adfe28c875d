package com.dravetec.libraries.components.mobile.presentation.card.mvpd.subscription;

import androidx.compose.ui.unit.i;

/**
 * The values match SubscriptionStyleA and SubscriptionStyleC exactly. Editing this one leaves
 * those two unchanged.
 */
public final class SubscriptionStyleB extends PlanCardSpacing {
    public static final SubscriptionStyleB INSTANCE = new SubscriptionStyleB();

    public SubscriptionStyleB() {
        super(i.f(16), i.f(4), null);
    }
}
