package com.dravetec.compose_layout_mobile.mvpd.picker;

/**
 * Same as the large variant apart from the first value, 80 against 72, and the second, 16 against
 * 32.
 */
public final class MvpdPickerTallDimens extends MvpdPickerDimens {
    public static final MvpdPickerTallDimens INSTANCE = new MvpdPickerTallDimens();

    public MvpdPickerTallDimens() {
        super(
                androidx.compose.ui.unit.i.f((float) 80),
                androidx.compose.ui.unit.i.f((float) 16),
                androidx.compose.ui.unit.i.f((float) 16),
                androidx.compose.ui.unit.i.f((float) 16),
                androidx.compose.ui.unit.i.f((float) 200),
                androidx.compose.ui.unit.i.f((float) 16),
                null);
    }
}
