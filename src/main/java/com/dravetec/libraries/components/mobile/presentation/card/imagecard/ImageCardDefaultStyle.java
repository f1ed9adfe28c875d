package com.dravetec.libraries.components.mobile.presentation.card.imagecard;

public final class ImageCardDefaultStyle extends CardDimensions {
    public static final ImageCardDefaultStyle INSTANCE = new ImageCardDefaultStyle();

    public ImageCardDefaultStyle() {
        // Passes exactly the same values as ImageCardCompactStyle.
        super(0f, 0f, 3, null);
    }
}
