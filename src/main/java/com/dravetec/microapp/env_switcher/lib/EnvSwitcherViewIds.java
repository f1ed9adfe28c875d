/*
 * Names the view ids of the environment switcher layout as int constants. They come from the app
 * module's R class, whose package differs from this one, hence the explicit import.
 */
package com.dravetec.microapp.env_switcher.lib;

import com.welvator.amcfullepisodes.R;

/**
 * View ids of the environment switcher layout.
 */
public final class EnvSwitcherViewIds {

    public static final int debugCheckBox = R.id.debug_check_box;
    public static final int applyButton = R.id.apply_button;
    public static final int statusIcon = R.id.status_icon;
    public static final int stagingCheckBox = R.id.staging_check_box;
    public static final int productionCheckBox = R.id.production_check_box;
    public static final int progressBar = R.id.progress_bar;
    public static final int environmentGroup = R.id.environment_group;
}
