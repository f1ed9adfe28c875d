/*
 * Binds a navigation layout whose root is a ConstraintLayout: bind looks up six child views by id
 * in a fixed order and stores them, with the root, in public final fields. The first lookup that
 * returns null ends bind with a NullPointerException naming that id's resource. Four of the fields
 * are named differently from the ids they are filled from.
 */
package com.dravetec.microapp.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.bottom_navigation.BottomNavigationBar;
import com.dravetec.components.network_badge.NetworkConnectionBadge;
import com.dravetec.components.notifications.NotificationsView;
import com.dravetec.components.topBar.TopBar;
import com.dravetec.microapp.AppIds;

public final class MainNavigationBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final BottomNavigationBar bottomNavigationBar;
    public final FrameLayout overlaysView;
    /**
     * Filled from the view with id AppIds.banner.
     */
    public final FragmentContainerView fragmentContainer;
    /**
     * Filled from the view with id AppIds.toolbar.
     */
    public final TopBar topBar;
    /**
     * Filled from the view with id AppIds.networkLabel.
     */
    public final NetworkConnectionBadge networkBadge;
    /**
     * Filled from the view with id AppIds.badgeView.
     */
    public final NotificationsView notificationsView;

    public MainNavigationBinding(ConstraintLayout root, BottomNavigationBar bottomNavigationBar, FrameLayout overlaysView, FragmentContainerView banner, TopBar toolbar, NetworkConnectionBadge networkLabel, NotificationsView badgeView) {
        this.rootView = root;
        this.bottomNavigationBar = bottomNavigationBar;
        this.overlaysView = overlaysView;
        this.fragmentContainer = banner;
        this.topBar = toolbar;
        this.networkBadge = networkLabel;
        this.notificationsView = badgeView;
    }

    public static MainNavigationBinding bind(View rootView) {
        // id is rewritten before each lookup, so the throw below reports the view that was
        // missing; for example, if toolbar is absent, the message carries the resource name of
        // AppIds.toolbar.
        int id = AppIds.bottomNavigationBar;

        BottomNavigationBar bottomNavigationBar = (BottomNavigationBar) ViewBindings.findChildViewById(rootView, id);
        if (bottomNavigationBar != null) {
            id = AppIds.overlaysView;
            FrameLayout overlaysView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (overlaysView != null) {
                id = AppIds.banner;
                FragmentContainerView banner = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
                if (banner != null) {
                    id = AppIds.toolbar;
                    TopBar toolbar = (TopBar) ViewBindings.findChildViewById(rootView, id);
                    if (toolbar != null) {
                        id = AppIds.networkLabel;
                        NetworkConnectionBadge networkLabel = (NetworkConnectionBadge) ViewBindings.findChildViewById(rootView, id);
                        if (networkLabel != null) {
                            id = AppIds.badgeView;
                            NotificationsView badgeView = (NotificationsView) ViewBindings.findChildViewById(rootView, id);
                            if (badgeView != null) {
                                // The root is cast to ConstraintLayout only after all six lookups
                                // pass; a root of another type throws ClassCastException.
                                return new MainNavigationBinding((ConstraintLayout) rootView, bottomNavigationBar, overlaysView, banner, toolbar, networkLabel, badgeView);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
