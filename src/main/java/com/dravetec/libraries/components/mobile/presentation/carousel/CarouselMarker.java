/*
 * Declares a final, memberless class; it cannot be subclassed and holds no state.
 */
package com.dravetec.libraries.components.mobile.presentation.carousel;

public final class CarouselMarker {
}
