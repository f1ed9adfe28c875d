package com.dravetec.libraries.components.mobile.presentation.card.imagecard;

public final class ImageCardCompactStyle extends CardDimensions {
    public static final ImageCardCompactStyle INSTANCE = new ImageCardCompactStyle();

    public ImageCardCompactStyle() {
        // Passes exactly the same values as ImageCardDefaultStyle.
        super(0f, 0f, 3, null);
    }
}
