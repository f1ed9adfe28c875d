/*
 * Binds the tab-text layout: a ConstraintLayout with a tab bar, a text and a pager. The inflate
 * overloads create the layout and pass it to bind. bind looks up the three children in order and
 * returns the binding or throws naming the first missing id. The tab bar and pager are exposed
 * side by side so callers can wire them together.
 */
package com.dravetec.microapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dravetec.components.tabBar.TabBar;
import com.dravetec.components.text.Text;
import com.dravetec.microapp.AppIds;
import com.dravetec.microapp.LayoutIds;

/**
 * View binding implementation for {@link LayoutIds#TAB_TEXT}.
 *
 * @see ConstraintLayout
 */
public final class TabTextBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TabBar tabBar;
    public final Text text;
    public final ViewPager2 pager;

    public TabTextBinding(ConstraintLayout root, TabBar tabBar, Text text, ViewPager2 pager) {
        this.root = root;
        this.tabBar = tabBar;
        this.text = text;
        this.pager = pager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    public static TabTextBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root's layout params are not taken
        // from any parent.
        return TabTextBinding.inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches, so view stays the new root. With attachToParent true the root is
     * then added by hand, and parent must be non-null.
     */
    public static TabTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.TAB_TEXT, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return TabTextBinding.bind(view);
    }

    public static TabTextBinding bind(View view) {
        // Order is tab bar, text, pager. A missing text leaves id at TEXT, and the pager is not
        // looked up.
        int id = AppIds.TAB_TEXT_TAB_BAR;
        TabBar tabBar = (TabBar) ViewBindings.findChildViewById(view, id);
        if (tabBar != null) {
            // The text child uses the generic TEXT id, while the tab bar and pager use
            // TAB_TEXT-specific ids.
            id = AppIds.TEXT;
            Text text = (Text) ViewBindings.findChildViewById(view, id);
            if (text != null) {
                id = AppIds.TAB_TEXT_PAGER;
                ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(view, id);
                if (pager != null) {
                    // The root is cast to ConstraintLayout only after all three children are
                    // found.
                    return new TabTextBinding((ConstraintLayout)view, tabBar, text, pager);
                }
            }
        }
        // id holds the first view that could not be found
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

}
