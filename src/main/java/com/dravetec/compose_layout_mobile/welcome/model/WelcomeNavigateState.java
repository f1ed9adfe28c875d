/*
 * Welcome model state carrying the route to navigate to, fixed at construction with no null check
 * and readable by field or getter.
 */
package com.dravetec.compose_layout_mobile.welcome.model;

import com.dravetec.core.routing.NavigationRouteModel;

public final class WelcomeNavigateState extends BaseWelcomeModel {
    public final NavigationRouteModel navigationRoute;

    public WelcomeNavigateState(NavigationRouteModel navigationRoute) {
        super();
        this.navigationRoute = navigationRoute;
    }

    public final NavigationRouteModel getNavigationRoute() {
        return this.navigationRoute;
    }
}
