package com.dravetec.libraries.components.mobile.presentation.card.spotlightcard;

import androidx.compose.ui.unit.i;

/**
 * Differs from SpotlightCardStyleB only in the first, second and fourth values: 45, 581 and 311.
 */
public final class SpotlightCardStyleA extends SpotlightCardSizes {
    public static final SpotlightCardStyleA INSTANCE = new SpotlightCardStyleA();

    public SpotlightCardStyleA() {
        super(i.f(45), i.f(581), i.f(45), i.f(311), i.f(24), i.f(32), i.f(24), null);
    }
}
