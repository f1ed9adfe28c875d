package com.dravetec.libraries.components.mobile.presentation.card.circlecard;

import androidx.compose.ui.unit.i;

public final class CompactCircleCardStyle extends CircleCardSpacing {
    public static final CompactCircleCardStyle INSTANCE = new CompactCircleCardStyle();

    public CompactCircleCardStyle() {
        // Only the second value, 108, differs from LargeCircleCardStyle.
        super(i.f(2), i.f(108), i.f(4), null);
    }
}
