/*
 * Exposes four of the splash layout's view ids from R as public constants.
 */
package com.dravetec.microapp.splash;

public final class SplashViewIds {

    public static final int image = R.id.image;
    public static final int loader = R.id.loader;
    public static final int pathView = R.id.pathView;
    public static final int videoView = R.id.videoView;
}
