package com.dravetec.libraries.components.mobile.presentation.card.imagecard;

import androidx.compose.ui.unit.i;

public final class ImageCardLargeStyle extends CardDimensions {
    public static final ImageCardLargeStyle INSTANCE = new ImageCardLargeStyle();

    public ImageCardLargeStyle() {
        // Uses the same 225 and 126 values as ContinueWatchingLargeStyle.
        super(i.f(225), i.f(126), null);
    }
}
