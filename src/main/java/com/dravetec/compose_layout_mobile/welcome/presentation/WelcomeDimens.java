/*
 * Collects the welcome screen's fixed sizes as static float constants set once in the static
 * initializer, with instance getters for callers that hold an object.
 */
package com.dravetec.compose_layout_mobile.welcome.presentation;

/**
 * Sizes in dp. The getters read static fields, so every instance, including ones made with the public
 * constructor, returns the same values.
 */
public final class WelcomeDimens {
    public static final WelcomeDimens INSTANCE;
    public static final float heroSize;
    public static final float spacingSmall;
    public static final float spacingMedium;
    public static final float spacingLarge;
    public static final float buttonHeight;
    public static final float borderWidth;

    static {
        // INSTANCE is built before the sizes are assigned, which causes no problem because the
        // constructor reads no fields.
        WelcomeDimens welcomeDimens = new WelcomeDimens();
        INSTANCE = welcomeDimens;
        // Each integer literal is cast to float, so 94 is stored as 94.0f.
        heroSize = (float) 94;
        buttonHeight = (float) 48;
        spacingSmall = (float) 16;
        spacingMedium = (float) 32;
        spacingLarge = (float) 24;
        borderWidth = (float) 2;
    }

    public WelcomeDimens() {
    }

    public final float getBorderWidth() {
        return borderWidth;
    }

    public final float getButtonHeight() {
        return buttonHeight;
    }

    public final float getHeroSize() {
        return heroSize;
    }

    public final float getSpacingLarge() {
        return spacingLarge;
    }

    public final float getSpacingMedium() {
        return spacingMedium;
    }

    public final float getSpacingSmall() {
        return spacingSmall;
    }
}
