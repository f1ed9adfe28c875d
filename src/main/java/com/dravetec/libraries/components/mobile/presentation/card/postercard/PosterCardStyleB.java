package com.dravetec.libraries.components.mobile.presentation.card.postercard;

import androidx.compose.ui.unit.i;

/**
 * The larger of the two explicit sizes: 398 here against 257 in PosterCardStyleC.
 */
public final class PosterCardStyleB extends PosterCardSize {
    public static final PosterCardStyleB INSTANCE = new PosterCardStyleB();

    public PosterCardStyleB() {
        super(i.f(398), null);
    }
}
