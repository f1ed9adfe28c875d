package com.dravetec.libraries.components.mobile.presentation.card.continuewatchingcard;

import androidx.compose.ui.unit.i;

public final class ContinueWatchingLargeStyle extends ContinueWatchingCardDimensions {
    public static final ContinueWatchingLargeStyle INSTANCE = new ContinueWatchingLargeStyle();

    public ContinueWatchingLargeStyle() {
        // Its first two values, 225 and 126, match ImageCardLargeStyle.
        super(i.f(225), i.f(126), 0f, 0f, 0f, 0f, 0f, 124, null);
    }
}
