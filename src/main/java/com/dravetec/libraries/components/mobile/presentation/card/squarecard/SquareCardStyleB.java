package com.dravetec.libraries.components.mobile.presentation.card.squarecard;

/**
 * Same arguments as SquareCardStyleC. All three floats are passed as 0.0f.
 */
public final class SquareCardStyleB extends SquareCardDimensions {
    public static final SquareCardStyleB INSTANCE = new SquareCardStyleB();

    public SquareCardStyleB() {
        super(0.0f, 0.0f, 0.0f, 7, null);
    }
}
