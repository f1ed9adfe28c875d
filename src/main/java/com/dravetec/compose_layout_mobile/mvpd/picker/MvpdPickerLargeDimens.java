package com.dravetec.compose_layout_mobile.mvpd.picker;

/**
 * Shares values with the tall variant except the first (72 against 80) and second (32 against 16).
 */
public final class MvpdPickerLargeDimens extends MvpdPickerDimens {
    public static final MvpdPickerLargeDimens INSTANCE = new MvpdPickerLargeDimens();

    public MvpdPickerLargeDimens() {
        super(
                androidx.compose.ui.unit.i.f((float) 72),
                androidx.compose.ui.unit.i.f((float) 32),
                androidx.compose.ui.unit.i.f((float) 16),
                androidx.compose.ui.unit.i.f((float) 16),
                androidx.compose.ui.unit.i.f((float) 200),
                androidx.compose.ui.unit.i.f((float) 16),
                null);
    }
}
