package com.dravetec.libraries.components.mobile.presentation.card.linkcard;

import androidx.compose.ui.unit.i;

public final class LinkCardStyle extends LinkCardPadding {

    public static final LinkCardStyle INSTANCE = new LinkCardStyle();

    public LinkCardStyle() {
        // Sets 25 and 48 explicitly and leaves the third value at zero.
        super(i.f(25), i.f(48), 0f, 4, null);
    }
}
