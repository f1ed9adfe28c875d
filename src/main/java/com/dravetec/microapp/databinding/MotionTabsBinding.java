/*
 * Binds the motion-tabs layout, whose root is a SavingMotionLayout holding a tab bar, a pager and
 * nested lists. The inflate overloads create the layout and pass it to bind. bind checks the three
 * children in order and throws with the first missing id's name. The root is exposed twice, as
 * root and as motionLayout, and both refer to the same object.
 */
package com.dravetec.microapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dravetec.components.helpers.SavingMotionLayout;
import com.dravetec.components.list_of_lists.mobile.ListOfLists;
import com.dravetec.components.tabBar.TabBar;
import com.dravetec.microapp.AppIds;
import com.dravetec.microapp.LayoutIds;

/**
 * View binding implementation for {@link LayoutIds#MOTION_TABS}.
 *
 * @see SavingMotionLayout
 */
public final class MotionTabsBinding implements ViewBinding {
    public final SavingMotionLayout root;
    /**
     * Holds the tab bar found under MOTION_TAB_BAR; the constructor receives it as tabBar.
     */
    public final TabBar childTabBar;
    public final ViewPager2 pager;
    public final ListOfLists lists;
    /**
     * The same object as root; bind passes the cast root view for both arguments.
     */
    public final SavingMotionLayout motionLayout;

    /**
     * Arguments are stored as given, with no checks, so a caller building the binding directly can
     * pass a motionLayout different from root.
     */
    public MotionTabsBinding(SavingMotionLayout root, TabBar tabBar, ViewPager2 pager, ListOfLists lists, SavingMotionLayout motionLayout) {
        this.root = root;
        this.childTabBar = tabBar;
        this.pager = pager;
        this.lists = lists;
        this.motionLayout = motionLayout;
    }

    @Override
    public SavingMotionLayout getRoot() {
        return this.root;
    }

    public static MotionTabsBinding inflate(LayoutInflater inflater) {
        return MotionTabsBinding.inflate(inflater, null, false);
    }

    public static MotionTabsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // view is the new root, not parent, because attachment is left to the addView below.
        // attachToParent true needs a non-null parent.
        View view = inflater.inflate(LayoutIds.MOTION_TABS, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return MotionTabsBinding.bind(view);
    }

    public static MotionTabsBinding bind(View view) {
        // Order is tab bar, pager, lists. If the pager is missing, id stays MOTION_PAGER and the
        // lists are never looked up.
        int id = AppIds.MOTION_TAB_BAR;
        TabBar tabBar = (TabBar) ViewBindings.findChildViewById(view, id);
        if (tabBar != null) {
            id = AppIds.MOTION_PAGER;
            ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(view, id);
            if (pager != null) {
                id = AppIds.MOTION_LIST_OF_LISTS;
                ListOfLists lists = (ListOfLists) ViewBindings.findChildViewById(view, id);
                if (lists != null) {
                    // The cast runs twice on the same view, so a root that is not a
                    // SavingMotionLayout throws ClassCastException here, after all three children
                    // are found.
                    return new MotionTabsBinding((SavingMotionLayout)view, tabBar, pager, lists, (SavingMotionLayout)view);
                }
            }
        }
        // id holds the first view that could not be found
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

}
