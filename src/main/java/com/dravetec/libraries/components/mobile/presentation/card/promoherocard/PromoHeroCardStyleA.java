package com.dravetec.libraries.components.mobile.presentation.card.promoherocard;

import androidx.compose.foundation.layout.l0;
import androidx.compose.ui.unit.i;
import androidx.compose.ui.unit.j;
import com.dravetec.libraries.base.presentation.model.dimens.Dimens;

/**
 * The first argument, 0.6666667f, equals 2/3. Styles B and C pass 1.7777778f instead, which equals
 * 16/9.
 */
public final class PromoHeroCardStyleA extends PromoHeroCardDimens {
    public static final PromoHeroCardStyleA INSTANCE = new PromoHeroCardStyleA();

    public PromoHeroCardStyleA() {
        // Arguments are positional and many are floats. A misplaced value compiles fine and
        // silently shifts every value after it.
        super(0.6666667f, l0.e(0.0f, 0.0f, 0.0f, i.f(8), 7, null), 0.0f, 0.0f, 0.0f, l0.e(i.f(16), 0.0f, i.f(64), i.f(132), 2, null), new Dimens(l0.c(0.0f, 0.0f, 3, null), j.b(i.f(86), i.f(26)), null), new Dimens(l0.e(i.f(8), 0.0f, i.f(8), 0.0f, 10, null), 0L, 2, null), i.f(58), i.f(14), i.f(14), 0.0f, 0.0f, 6172, null);
    }
}
