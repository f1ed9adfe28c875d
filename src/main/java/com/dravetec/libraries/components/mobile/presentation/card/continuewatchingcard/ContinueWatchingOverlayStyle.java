package com.dravetec.libraries.components.mobile.presentation.card.continuewatchingcard;

import androidx.compose.ui.unit.i;

public final class ContinueWatchingOverlayStyle extends ContinueWatchingCardDimensions {
    public static final ContinueWatchingOverlayStyle INSTANCE = new ContinueWatchingOverlayStyle();

    public ContinueWatchingOverlayStyle() {
        // Passes exactly the same values as ContinueWatchingFooterStyle.
        super(0f, 0f, 0f, i.f(16), i.f(12), 0f, i.f(40), 39, null);
    }
}
