/*
 * Holds typed references to the coordinator layout's app bar, title, image, tab bar, badge and
 * pager. The inflate overloads create the layout and pass the new view to bind. bind looks up each
 * child id in a fixed order and either builds the binding or throws, naming the first id it could
 * not find. Callers then reach the children through the public final fields or through getRoot.
 */
package com.dravetec.microapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dravetec.components.badge.Badge;
import com.dravetec.components.image.Image;
import com.dravetec.components.tabBar.TabBar;
import com.dravetec.components.text.Text;
import com.dravetec.microapp.AppIds;
import com.dravetec.microapp.LayoutIds;
import com.google.android.material.appbar.AppBarLayout;

/**
 * View binding implementation for {@link LayoutIds#COORDINATOR}.
 *
 * @see CoordinatorLayout
 */
public final class CoordinatorBinding implements ViewBinding {
    /**
     * The inflated layout itself, cast by bind to CoordinatorLayout; every other field is a view
     * found beneath it.
     */
    public final CoordinatorLayout root;
    public final AppBarLayout appBar;
    public final Text title;
    public final Image image;
    public final TabBar tabBar;
    public final Badge badge;
    public final ViewPager2 pager;

    public CoordinatorBinding(CoordinatorLayout root, AppBarLayout appBar, Text title, Image image, TabBar tabBar, Badge badge, ViewPager2 pager) {
        this.root = root;
        this.appBar = appBar;
        this.title = title;
        this.image = image;
        this.tabBar = tabBar;
        this.badge = badge;
        this.pager = pager;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.root;
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no layout params from a parent
     * until someone adds it to one.
     */
    public static CoordinatorBinding inflate(LayoutInflater inflater) {
        return CoordinatorBinding.inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, because addView is called on it.
     */
    public static CoordinatorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false and then calling addView keeps view pointing at the new layout
        // root. Letting the inflater attach would return parent instead, and bind would search the
        // wrong view.
        View view = inflater.inflate(LayoutIds.COORDINATOR, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return CoordinatorBinding.bind(view);
    }

    public static CoordinatorBinding bind(View view) {
        // Each step sets id before its lookup, so a failure leaves id at that lookup. For example,
        // if the title is found but the image is not, id is still COORDINATOR_IMAGE when the
        // message is built.
        int id = AppIds.APP_BAR;
        // A child whose id matches but whose class differs from the cast type raises
        // ClassCastException here rather than the missing-view error.
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, id);
        if (appBarLayout != null) {
            id = AppIds.COORDINATOR_TITLE;
            Text title = (Text) ViewBindings.findChildViewById(view, id);
            if (title != null) {
                id = AppIds.COORDINATOR_IMAGE;
                Image image = (Image) ViewBindings.findChildViewById(view, id);
                if (image != null) {
                    id = AppIds.COORDINATOR_TAB_BAR;
                    TabBar tabBar = (TabBar) ViewBindings.findChildViewById(view, id);
                    if (tabBar != null) {
                        id = AppIds.BADGE;
                        Badge badge = (Badge) ViewBindings.findChildViewById(view, id);
                        if (badge != null) {
                            id = AppIds.COORDINATOR_PAGER;
                            ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(view, id);
                            if (pager != null) {
                                return new CoordinatorBinding((CoordinatorLayout)view, appBarLayout, title, image, tabBar, badge, pager);
                            }
                        }
                    }
                }
            }
        }
        // id holds the first view that could not be found
        String name = view.getResources().getResourceName(id);
        // getResourceName turns the numeric id into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

}
