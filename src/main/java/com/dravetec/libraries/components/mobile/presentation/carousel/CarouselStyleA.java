package com.dravetec.libraries.components.mobile.presentation.carousel;

import androidx.compose.foundation.layout.l0;
import androidx.compose.ui.unit.i;

/**
 * The only carousel style whose first value is 0.6666667f, which equals 2/3. Styles B and C pass
 * 1.7777778f, which equals 16/9.
 */
public final class CarouselStyleA extends CarouselMetrics {
    public static final CarouselStyleA INSTANCE = new CarouselStyleA();

    public CarouselStyleA() {
        super(0.6666667f, l0.e(0.0f, 0.0f, i.f(16), i.f(16), 3, null), i.f(96), i.f(32), i.f(24), i.f(56), 0.0f, 64, null);
    }
}
