package com.dravetec.libraries.components.mobile.presentation.card.mvpd.subscription;

import androidx.compose.ui.unit.i;

/**
 * The values match SubscriptionStyleB and SubscriptionStyleC exactly. Editing this one leaves
 * those two unchanged.
 */
public final class SubscriptionStyleA extends PlanCardSpacing {
    public static final SubscriptionStyleA INSTANCE = new SubscriptionStyleA();

    public SubscriptionStyleA() {
        super(i.f(16), i.f(4), null);
    }
}
