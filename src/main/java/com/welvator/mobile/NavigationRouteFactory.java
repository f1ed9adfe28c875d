/*
 * Builds route and icon models for the top bar. createTopBarItems assembles one settings entry
 * from an icon, a route made by createRouteModel and a singleton list naming member-home.
 * createRouteModel applies the mask and then calls buildRoute. buildRoute fills only the
 * micro-app, asset, search and modal fields of NavigationRouteModel and leaves the rest null.
 */
package com.welvator.mobile;

import com.dravetec.components.icon.model.IconModel;
import com.dravetec.components.topBar.model.TopBarItem;
import com.dravetec.core.routing.NavigationRouteModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NavigationRouteFactory {
    public static final NavigationRouteFactory INSTANCE = new NavigationRouteFactory();

    // Bits 4 and 8 of the mask reset isSearch and isModal to their default of false.
    public static NavigationRouteModel createRouteModel(NavigationRouteFactory navigationRouteFactory, String microApp, String asset, boolean isSearch, boolean isModal, int mask, Object obj) {
        if ((mask & 4) != 0) {
            isSearch = false;
        }

        if ((mask & 8) != 0) {
            isModal = false;
        }

        return navigationRouteFactory.buildRoute(microApp, asset, isSearch, isModal);
    }

    public final IconModel createIcon(String iconName, String description) {
        return new IconModel(iconName, null, description);
    }

    public final NavigationRouteModel buildRoute(String microApp, String asset, boolean isSearch, boolean isModal) {
        return new NavigationRouteModel(microApp, asset, isSearch, null, null, Boolean.valueOf(isModal), null, null);
    }

    public final List<TopBarItem> createTopBarItems() {
        ArrayList topBarItemList = new ArrayList();
        // Mask 12 is 4 | 8, so both bits are set and the route is built with isSearch and isModal
        // false.
        topBarItemList.add(new TopBarItem(createIcon("settings_plus_active", "settings"), createRouteModel(this, "settings", "type/settings-v3", false, false, 12, null), Collections.singletonList("member-home")));
        return topBarItemList;
    }
}
