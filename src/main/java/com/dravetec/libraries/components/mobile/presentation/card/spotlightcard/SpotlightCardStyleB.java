package com.dravetec.libraries.components.mobile.presentation.card.spotlightcard;

import androidx.compose.ui.unit.i;

/**
 * Differs from SpotlightCardStyleA only in the first, second and fourth values: 17, 412 and 111.
 */
public final class SpotlightCardStyleB extends SpotlightCardSizes {
    public static final SpotlightCardStyleB INSTANCE = new SpotlightCardStyleB();

    public SpotlightCardStyleB() {
        super(i.f(17), i.f(412), i.f(45), i.f(111), i.f(24), i.f(32), i.f(24), null);
    }
}
