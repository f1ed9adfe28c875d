package com.dravetec.compose_layout_mobile.mvpd.picker;

/**
 * Shares values with the large variant except the second (16 against 32) and fifth (36 against
 * 200).
 */
public final class MvpdPickerCompactDimens extends MvpdPickerDimens {
    public static final MvpdPickerCompactDimens INSTANCE = new MvpdPickerCompactDimens();

    public MvpdPickerCompactDimens() {
        super(
                androidx.compose.ui.unit.i.f((float) 72),
                androidx.compose.ui.unit.i.f((float) 16),
                androidx.compose.ui.unit.i.f((float) 16),
                androidx.compose.ui.unit.i.f((float) 16),
                androidx.compose.ui.unit.i.f((float) 36),
                androidx.compose.ui.unit.i.f((float) 16),
                null);
    }
}
