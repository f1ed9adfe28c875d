/*
 * Lists the navigation entries as constants. Each pairs a string key with two icon resource ids
 * from NavigationIcons, one for the normal state and one for the active state. The entries fall
 * into three groups plus a DEFAULT fallback, and callers read the three values through the
 * getters.
 */
package com.dravetec.microapp.navigation.mobile.common;

import com.dravetec.microapp.NavigationIcons;

public enum NavigationItem {

    HOME("icon_home", NavigationIcons.iconHome, NavigationIcons.iconHomeActive),
    GENRE("icon_genre", NavigationIcons.iconGenre, NavigationIcons.iconGenreActive),
    LIVE_TV("icon_live_tv", NavigationIcons.iconLiveTv, NavigationIcons.iconLiveTvActive),
    CONTINUE_WATCHING("icon_continue_watching", NavigationIcons.iconContinueWatching, NavigationIcons.iconContinueWatchingActive),
    SETTINGS("icon_settings", NavigationIcons.iconSettings, NavigationIcons.iconSettingsActive),

    /**
     * This entry reuses the same two icons as HOME and differs only in its key, so code that must
     * tell the two apart has to compare the constant or the key, not the icon ids.
     */
    HOME_AMC_PLUS("icon_home_amc_plus", NavigationIcons.iconHome, NavigationIcons.iconHomeActive),
    SEARCH("icon_search_amc_plus", NavigationIcons.iconSearch, NavigationIcons.iconSearchActive),
    LIVE_TV_AMC_PLUS("icon_live_tv_amc_plus", NavigationIcons.iconLiveTvAlt, NavigationIcons.iconLiveTvAltActive),
    MY_STUFF("icon_my_staff_amc_plus", NavigationIcons.iconMyStuff, NavigationIcons.iconMyStuffActive),
    DOWNLOADS("icon_downloads_amc_plus", NavigationIcons.iconDownloads, NavigationIcons.iconDownloadsActive),
    SETTINGS_AMC_PLUS("icon_settings_amc_plus", NavigationIcons.iconSettingsAlt, NavigationIcons.iconSettingsAltActive),

    HOME_IFCFU("icon_home_ifcfu", NavigationIcons.iconHomeAlt, NavigationIcons.iconHomeAltActive),
    COMING_SOON_IFCFU("icon_coming_soon_ifcfu", NavigationIcons.iconComingSoon, NavigationIcons.iconComingSoonActive),
    WATCHLIST_IFCFU("icon_watchlist_ifcfu", NavigationIcons.iconWatchlist, NavigationIcons.iconWatchlistActive),
    COLLECTIONS_IFCFU("icon_collections_ifcfu", NavigationIcons.iconCollections, NavigationIcons.iconCollectionsActive),
    ACCOUNT_IFCFU("icon_account_ifcfu", NavigationIcons.iconAccount, NavigationIcons.iconAccountActive),

    /**
     * DEFAULT passes iconDefault for both states, so its icon does not change when it becomes
     * active.
     */
    DEFAULT("icon_default", NavigationIcons.iconDefault, NavigationIcons.iconDefault);

    /**
     * Key string set per constant; getIconKey returns it unchanged.
     */
    private final String iconKey;
    private final int defaultIcon;
    private final int activeIcon;

    NavigationItem(String key, int defaultIcon, int activeIcon) {
        this.iconKey = key;
        this.defaultIcon = defaultIcon;
        this.activeIcon = activeIcon;
    }

    public int getActiveIcon() {
        return activeIcon;
    }

    public int getDefaultIcon() {
        return defaultIcon;
    }

    public String getIconKey() {
        return iconKey;
    }
}
