/*
 * Gives the navigation icon drawables int constant names. Fifteen icons each come as a plain
 * drawable and an Active one, named by adding Active to the field and _active to the resource, and
 * iconDefault stands alone. The class holds only these ids and no logic, so any pairing of an icon
 * with its Active form rests on these names alone.
 */
package com.dravetec.microapp;

/**
 * Tab and top bar icons, by the names NavigationItem uses.
 */
public final class NavigationIcons {

    public static final int iconAccount = R.drawable.icon_account;
    public static final int iconAccountActive = R.drawable.icon_account_active;
    public static final int iconCollections = R.drawable.icon_collections;
    public static final int iconCollectionsActive = R.drawable.icon_collections_active;
    public static final int iconComingSoon = R.drawable.icon_coming_soon;
    public static final int iconComingSoonActive = R.drawable.icon_coming_soon_active;
    public static final int iconContinueWatching = R.drawable.icon_continue_watching;
    public static final int iconContinueWatchingActive = R.drawable.icon_continue_watching_active;
    /**
     * iconDefault has no Active field, so nothing here gives a second drawable for the default
     * icon.
     */
    public static final int iconDefault = R.drawable.icon_default;
    public static final int iconDownloads = R.drawable.icon_downloads;
    public static final int iconDownloadsActive = R.drawable.icon_downloads_active;
    public static final int iconGenre = R.drawable.icon_genre;
    public static final int iconGenreActive = R.drawable.icon_genre_active;
    public static final int iconHome = R.drawable.icon_home;
    public static final int iconHomeActive = R.drawable.icon_home_active;
    /**
     * The Alt icons are separate drawables from their base ones, such as icon_home_alt beside
     * icon_home, and each has its own Active form. LiveTv and Settings have Alt forms too.
     */
    public static final int iconHomeAlt = R.drawable.icon_home_alt;
    public static final int iconHomeAltActive = R.drawable.icon_home_alt_active;
    public static final int iconLiveTv = R.drawable.icon_live_tv;
    public static final int iconLiveTvActive = R.drawable.icon_live_tv_active;
    public static final int iconLiveTvAlt = R.drawable.icon_live_tv_alt;
    public static final int iconLiveTvAltActive = R.drawable.icon_live_tv_alt_active;
    public static final int iconMyStuff = R.drawable.icon_my_stuff;
    public static final int iconMyStuffActive = R.drawable.icon_my_stuff_active;
    public static final int iconSearch = R.drawable.icon_search;
    public static final int iconSearchActive = R.drawable.icon_search_active;
    public static final int iconSettings = R.drawable.icon_settings;
    public static final int iconSettingsActive = R.drawable.icon_settings_active;
    public static final int iconSettingsAlt = R.drawable.icon_settings_alt;
    public static final int iconSettingsAltActive = R.drawable.icon_settings_alt_active;
    public static final int iconWatchlist = R.drawable.icon_watchlist;
    public static final int iconWatchlistActive = R.drawable.icon_watchlist_active;
}
