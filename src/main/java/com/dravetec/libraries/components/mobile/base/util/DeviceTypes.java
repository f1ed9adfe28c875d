package com.dravetec.libraries.components.mobile.base.util;

import android.content.Context;

public final class DeviceTypes {

    // Devices with a smallest width of 600dp or more count as tablets
    public static final boolean isTablet(Context context) {
        // A null context counts as a phone rather than a tablet.
        if (context != null) {
            return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
        }
        return false;
    }
}
