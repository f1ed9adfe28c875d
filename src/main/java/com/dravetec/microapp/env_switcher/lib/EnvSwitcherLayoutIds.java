package com.dravetec.microapp.env_switcher.lib;

import androidx.annotation.LayoutRes;

/**
 * Layout resource id of the environment switcher view.
 */
public final class EnvSwitcherLayoutIds {
    /**
     * Passed straight to LayoutInflater.inflate, so it must match this build's resource table.
     */
    @LayoutRes
    public static final int layoutId = 2131624153;
}
