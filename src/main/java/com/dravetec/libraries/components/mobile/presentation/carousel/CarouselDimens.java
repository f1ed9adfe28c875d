package com.dravetec.libraries.components.mobile.presentation.carousel;

import androidx.compose.ui.unit.i;

/**
 * All values are static, so every getter returns one shared constant whatever the instance.
 */
public final class CarouselDimens {
    public static final CarouselDimens INSTANCE = new CarouselDimens();
    public static final float itemSpacing = i.f(8);
    public static final float indicatorSpacing = i.f(10);
    public static final float indicatorSize = i.f(2);
    /**
     * Same value as itemSpacing (8). Changing one does not change the other.
     */
    public static final float edgePadding = i.f(8);

    public final float getEdgePadding() {
        return edgePadding;
    }

    public final float getItemSpacing() {
        return itemSpacing;
    }

    public final float getIndicatorSpacing() {
        return indicatorSpacing;
    }

    public final float getIndicatorSize() {
        return indicatorSize;
    }
}
