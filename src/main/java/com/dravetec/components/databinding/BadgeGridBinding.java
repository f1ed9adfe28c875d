/*
 * Holds typed references to the views of the badge_grid layout so callers avoid repeated id
 * lookups. inflate adds that layout's content to a required parent, and bind then looks up eight
 * child ids under that parent in a fixed order and hands the views to the constructor. A missing
 * id stops the chain and raises a NullPointerException naming that id. On success the parent
 * itself becomes the root. All fields are final and set once, so the references never change after
 * creation.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.ViewIds;
import com.dravetec.components.badge.Badge;
import com.dravetec.components.helpers.WrapContentHorizontalGridView;
import com.dravetec.components.text.Text;

public final class BadgeGridBinding implements ViewBinding {
    public final Badge badge;
    public final Barrier barrier;
    public final ConstraintLayout contentLayout;
    /**
     * The view passed to bind; after inflate this is the parent ViewGroup, not a view created from
     * the layout.
     */
    public final View root;
    public final View divider;
    public final HorizontalGridView gridView;
    public final Text subtitle;
    public final Text title;
    public final WrapContentHorizontalGridView wrapGridView;

    /**
     * Arguments are positional and title and subtitle share the Text type, so swapping them would
     * compile but bind the wrong views.
     */
    public BadgeGridBinding(final View rootView, final Badge badge, final Barrier barrier, final HorizontalGridView gridView, final Text title, final Text subtitle, final ConstraintLayout contentLayout, final View divider, final WrapContentHorizontalGridView wrapGridView) {
        root = rootView;
        this.badge = badge;
        this.barrier = barrier;
        this.gridView = gridView;
        this.title = title;
        this.subtitle = subtitle;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.wrapGridView = wrapGridView;
    }

    public static BadgeGridBinding bind(final View view) {
        // id always holds the id being looked up, so when a lookup returns null the exception
        // below reports exactly that view; e.g. if badge and barrier are found but grid_view is
        // not, the message names grid_view.
        int id = ViewIds.badge;
        final Badge badge = (Badge)ViewBindings.findChildViewById(view, id);
        if (badge != null) {
            id = ViewIds.barrier;
            final Barrier barrier = (Barrier)ViewBindings.findChildViewById(view, id);
            if (barrier != null) {
                id = ViewIds.grid_view;
                final HorizontalGridView horizontalGridView = (HorizontalGridView)ViewBindings.findChildViewById(view, id);
                if (horizontalGridView != null) {
                    id = ViewIds.grid_title;
                    final Text text = (Text)ViewBindings.findChildViewById(view, id);
                    if (text != null) {
                        id = ViewIds.grid_subtitle;
                        final Text text2 = (Text)ViewBindings.findChildViewById(view, id);
                        if (text2 != null) {
                            id = ViewIds.grid_content_layout;
                            final ConstraintLayout constraintLayout = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
                            if (constraintLayout != null) {
                                id = ViewIds.divider;
                                final View divider = ViewBindings.findChildViewById(view, id);
                                if (divider != null) {
                                    id = ViewIds.wrap_grid_view;
                                    final WrapContentHorizontalGridView wrapContentHorizontalGridView = (WrapContentHorizontalGridView)ViewBindings.findChildViewById(view, id);
                                    if (wrapContentHorizontalGridView != null) {
                                        return new BadgeGridBinding(view, badge, barrier, horizontalGridView, text, text2, constraintLayout, divider, wrapContentHorizontalGridView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup fails; getResourceName turns the numeric id into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static BadgeGridBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup) {
        if (viewGroup == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent this overload attaches the inflated content to viewGroup, so
        // binding runs on the parent rather than on a separate root.
        layoutInflater.inflate(LayoutIds.badge_grid, viewGroup);
        return bind(viewGroup);
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
