package com.dravetec.libraries.components.mobile.presentation.card.postercard;

import androidx.compose.ui.unit.i;

/**
 * The smaller of the two explicit sizes: 257 here against 398 in PosterCardStyleB.
 */
public final class PosterCardStyleC extends PosterCardSize {
    public static final PosterCardStyleC INSTANCE = new PosterCardStyleC();

    public PosterCardStyleC() {
        super(i.f(257), null);
    }
}
