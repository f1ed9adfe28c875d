/*
 * Holds one layout resource id, assigned once in a static initializer.
 */
package com.dravetec.microapp.splash;

public final class SplashResourceIds {

    public static final int layoutId;

    static {
        layoutId = 2131624214;
    }
}
