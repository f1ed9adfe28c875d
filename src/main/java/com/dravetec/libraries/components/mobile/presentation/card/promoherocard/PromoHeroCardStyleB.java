package com.dravetec.libraries.components.mobile.presentation.card.promoherocard;

import androidx.compose.foundation.layout.l0;
import androidx.compose.ui.unit.i;
import androidx.compose.ui.unit.j;
import com.dravetec.libraries.base.presentation.model.dimens.Dimens;

/**
 * The only promo hero style with a nonzero fifth argument (459). Otherwise it differs from style C
 * only in the trailing sizes.
 */
public final class PromoHeroCardStyleB extends PromoHeroCardDimens {
    public static final PromoHeroCardStyleB INSTANCE = new PromoHeroCardStyleB();

    public PromoHeroCardStyleB() {
        super(1.7777778f, l0.e(0.0f, 0.0f, 0.0f, i.f(10), 7, null), 0.0f, 0.0f, i.f(459), l0.e(i.f(14), 0.0f, i.f(64), i.f(16), 2, null), new Dimens(l0.d(i.f(0), i.f(8), i.f(8), i.f(4)), j.b(i.f(86), i.f(34)), null), new Dimens(l0.e(i.f(8), 0.0f, i.f(8), 0.0f, 10, null), 0L, 2, null), i.f(75), i.f(24), i.f(32), i.f(24), i.f(24), 12, null);
    }
}
