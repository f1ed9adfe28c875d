package com.dravetec.libraries.components.mobile.presentation.card.linkcard;

public final class LinkCardDefaultStyle extends LinkCardPadding {

    public static final LinkCardDefaultStyle INSTANCE = new LinkCardDefaultStyle();

    public LinkCardDefaultStyle() {
        // Passes only zero values.
        super(0f, 0f, 0f, 7, null);
    }
}
