package com.dravetec.components.helpers.blur;

/**
 * What the blur's helpers share; KoinHandlerHolder, the one the tree holds, offers a main-looper
 * Handler and the app's Koin.
 */
public interface BlurHelper {
}
