/*
 * Holds three drawable identifiers as static int constants, each assigned once in the static
 * initializer.
 */
package com.dravetec.compose_layout_mobile;

public final class DrawableResources {
    public static final int errorDrawable;
    public static final int logoDrawable;
    public static final int placeholderDrawable;

    static {
        logoDrawable = 2131231082;
        placeholderDrawable = 2131231116;
        errorDrawable = 2131231150;
    }
}
