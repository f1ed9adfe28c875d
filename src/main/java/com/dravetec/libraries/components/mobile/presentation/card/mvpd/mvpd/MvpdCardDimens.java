package com.dravetec.libraries.components.mobile.presentation.card.mvpd.mvpd;

import androidx.compose.ui.unit.i;

/**
 * Shared constants for the MVPD card. The getters return static fields, so every caller sees the
 * same value.
 */
public final class MvpdCardDimens {
    public static final MvpdCardDimens INSTANCE = new MvpdCardDimens();
    public static final float strokeWidth = i.f(2);
    public static final float spacing = i.f(10);
    public static final float iconSize = i.f(36);

    public final float getIconSize() {
        return iconSize;
    }

    public final float getStrokeWidth() {
        return strokeWidth;
    }

    public final float getSpacing() {
        return spacing;
    }
}
