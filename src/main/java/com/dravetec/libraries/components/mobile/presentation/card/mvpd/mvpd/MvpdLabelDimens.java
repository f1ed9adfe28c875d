package com.dravetec.libraries.components.mobile.presentation.card.mvpd.mvpd;

import androidx.compose.ui.unit.i;

/**
 * Single shared instance. labelSize is static, so every caller reads one value.
 */
public final class MvpdLabelDimens {
    public static final MvpdLabelDimens INSTANCE = new MvpdLabelDimens();
    public static final float labelSize = i.f(14);

    public final float getLabelSize() {
        return labelSize;
    }
}
