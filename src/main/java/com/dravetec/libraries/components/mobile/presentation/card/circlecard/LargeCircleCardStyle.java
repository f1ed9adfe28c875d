package com.dravetec.libraries.components.mobile.presentation.card.circlecard;

import androidx.compose.ui.unit.i;

public final class LargeCircleCardStyle extends CircleCardSpacing {
    public static final LargeCircleCardStyle INSTANCE = new LargeCircleCardStyle();

    public LargeCircleCardStyle() {
        // Only the second value, 154, differs from CompactCircleCardStyle.
        super(i.f(2), i.f(154), i.f(4), null);
    }
}
