package com.dravetec.libraries.components.mobile.presentation.card.continuewatchingcard;

import androidx.compose.ui.unit.i;

public final class ContinueWatchingFooterStyle extends ContinueWatchingCardDimensions {
    public static final ContinueWatchingFooterStyle INSTANCE = new ContinueWatchingFooterStyle();

    public ContinueWatchingFooterStyle() {
        // Passes exactly the same values as ContinueWatchingOverlayStyle.
        super(0f, 0f, 0f, i.f(16), i.f(12), 0f, i.f(40), 39, null);
    }
}
