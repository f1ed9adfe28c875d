package com.dravetec.libraries.components.mobile.presentation.card.livechannel;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.l0;
import androidx.compose.ui.unit.i;
import androidx.compose.ui.unit.j;

import com.dravetec.libraries.base.presentation.model.dimens.Dimens;
import com.dravetec.libraries.components.mobile.presentation.constants.SpacingScale;

public final class LiveChannelCardDimens {

    /**
     * INSTANCE is built before the static block runs. A constructor that read these fields would
     * see null or zero.
     */
    public static final LiveChannelCardDimens INSTANCE = new LiveChannelCardDimens();
    /**
     * This calls a method, so it is not a compile-time constant and is not copied into callers.
     */
    public static final float CARD_WIDTH = i.f(302f);
    public static final Dimens titleDimens;
    public static final Dimens contentDimens;
    public static final PaddingValues contentPadding;
    public static final float iconSize;
    public static final float indicatorHeight;

    public final Dimens getContentDimens() {
        return contentDimens;
    }

    public final PaddingValues getContentPadding() {
        return contentPadding;
    }

    public final Dimens getTitleDimens() {
        return titleDimens;
    }

    public final float getIconSize() {
        return iconSize;
    }

    public final float getIndicatorHeight() {
        return indicatorHeight;
    }

    public final float getCardWidth() {
        return CARD_WIDTH;
    }

    static {
        // SpacingScale is read once when the class loads, so later changes to it are not picked up
        // here.
        SpacingScale spacing = SpacingScale.INSTANCE;
        titleDimens = new Dimens(l0.a(spacing.getDefaultSpacing()), j.b(i.f(63), i.f(24)), null);
        // Top padding is left at its default
        contentDimens = new Dimens(l0.e(spacing.getDefaultSpacing(), 0.0f, spacing.getDefaultSpacing(), spacing.getBottomSpacing(), 2, null), 0L, 2, null);
        contentPadding = l0.c(0.0f, i.f(10), 1, null);
        iconSize = i.f(20);
        indicatorHeight = i.f(3);
    }
}
