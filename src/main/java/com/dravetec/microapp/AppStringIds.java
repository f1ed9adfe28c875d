/*
 * Gives the app's string resources extra names as int constants, each field holding the id of one
 * R.string entry for Android's string lookups. The class has no methods or state. Some fields use
 * names that differ from their resource names, such as ThisApp for this_app and
 * offlineDialogStylingTag for offline_dialog_styling_tag.
 */
package com.dravetec.microapp;

/**
 * Fallback texts for titles the remote messages may not hold.
 */
public final class AppStringIds {

    public static final int Free = R.string.free;
    public static final int OnThisDevice = R.string.on_this_device;
    public static final int Other = R.string.other;
    public static final int ThisApp = R.string.this_app;
    public static final int delete = R.string.delete;
    public static final int downloads = R.string.downloads;
    /**
     * The _one and _other templates are two separate string resources rather than one plurals
     * resource, so whoever reads these ids has to choose between them.
     */
    public static final int explore_found_matches_template_one = R.string.explore_found_matches_template_one;
    public static final int explore_found_matches_template_other = R.string.explore_found_matches_template_other;
    public static final int manage_downloads = R.string.manage_downloads;
    public static final int manage_settings = R.string.manage_settings;
    public static final int not_enough_device_storage = R.string.not_enough_device_storage;
    public static final int not_enough_device_storage_description = R.string.not_enough_device_storage_description;
    public static final int offlineDialogStylingTag = R.string.offline_dialog_styling_tag;
    public static final int settingsDeleteDownloadsStatus = R.string.settings_delete_downloads_status;
    public static final int settingsViewDownloads = R.string.settings_view_downloads;
    public static final int table_list_continue_watching_badge_text = R.string.table_list_continue_watching_badge_text;
    public static final int wifi_not_available = R.string.wifi_not_available;
    public static final int wifi_not_available_description = R.string.wifi_not_available_description;
}
