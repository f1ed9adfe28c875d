package com.dravetec.libraries.components.mobile.presentation.card.squarecard;

/**
 * Same arguments as SquareCardStyleB. All three floats are passed as 0.0f.
 */
public final class SquareCardStyleC extends SquareCardDimensions {
    public static final SquareCardStyleC INSTANCE = new SquareCardStyleC();

    public SquareCardStyleC() {
        super(0.0f, 0.0f, 0.0f, 7, null);
    }
}
