package com.dravetec.libraries.components.mobile.presentation.carousel;

import androidx.compose.foundation.layout.l0;
import androidx.compose.ui.unit.i;

/**
 * Matches CarouselStyleC except the seventh value: 36 here and 24 there.
 */
public final class CarouselStyleB extends CarouselMetrics {
    public static final CarouselStyleB INSTANCE = new CarouselStyleB();

    public CarouselStyleB() {
        super(1.7777778f, l0.a(i.f(16)), i.f(0), i.f(32), i.f(33), i.f(56), i.f(36), null);
    }
}
