package com.dravetec.libraries.components.mobile.presentation.carousel;

import androidx.compose.foundation.layout.l0;
import androidx.compose.ui.unit.i;

/**
 * Matches CarouselStyleB except the seventh value: 24 here and 36 there.
 */
public final class CarouselStyleC extends CarouselMetrics {
    public static final CarouselStyleC INSTANCE = new CarouselStyleC();

    public CarouselStyleC() {
        super(1.7777778f, l0.a(i.f(16)), i.f(0), i.f(32), i.f(33), i.f(56), i.f(24), null);
    }
}
