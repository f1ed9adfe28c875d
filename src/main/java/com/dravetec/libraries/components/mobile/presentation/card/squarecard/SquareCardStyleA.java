package com.dravetec.libraries.components.mobile.presentation.card.squarecard;

import androidx.compose.ui.unit.i;

/**
 * The only square style that sets its first two values explicitly: 294 and 4.
 */
public final class SquareCardStyleA extends SquareCardDimensions {
    public static final SquareCardStyleA INSTANCE = new SquareCardStyleA();

    public SquareCardStyleA() {
        super(i.f(294), i.f(4), 0.0f, 4, null);
    }
}
