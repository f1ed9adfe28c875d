/*
 * Holds typed references to the views of the badgeBarrierRecycler layout after that layout has
 * been inflated into a parent. inflate adds the layout's views straight into the given parent and
 * then passes that parent to bind, so the parent itself becomes root. bind looks up each required
 * child by ID in a fixed order. If all of them are found it builds the binding; otherwise it
 * throws with the name of the first ID it could not find.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.Barrier;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.ViewIds;
import com.dravetec.components.badge.Badge;
import com.dravetec.components.text.Text;

public final class BadgeBarrierRecyclerBinding implements ViewBinding {
    /**
     * The view given to bind; after inflate this is the caller's parent, not a view created from
     * the layout.
     */
    public final View root;
    public final Badge badge;
    public final Barrier barrier;
    public final Text labelText;
    public final FrameLayout headerContainer;
    public final RecyclerView list;
    public final Text title;
    public final Text subtitle;
    /**
     * Found under ViewIds.recyclerDivider and kept as a plain View, so any view type with that ID
     * satisfies bind.
     */
    public final View verticalBar;

    public BadgeBarrierRecyclerBinding(
            View root,
            Badge badge,
            Barrier barrier,
            Text labelText,
            FrameLayout headerContainer,
            RecyclerView list,
            Text title,
            Text subtitle,
            View verticalBar
    ) {
        this.root = root;
        this.badge = badge;
        this.barrier = barrier;
        this.labelText = labelText;
        this.headerContainer = headerContainer;
        this.list = list;
        this.title = title;
        this.subtitle = subtitle;
        this.verticalBar = verticalBar;
    }

    /**
     * The two-argument LayoutInflater.inflate attaches the new views to a non-null parent. Binding
     * against parent means lookups search everything it holds, including any children it had
     * before. A null parent throws NullPointerException with the message parent before anything is
     * inflated.
     */
    public static BadgeBarrierRecyclerBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        if (parent != null) {
            layoutInflater.inflate(LayoutIds.badgeBarrierRecycler, parent);
            return bind(parent);
        } else {
            throw new NullPointerException("parent");
        }
    }

    /**
     * ViewBindings.findChildViewById searches only the descendants of view and returns null when
     * nothing matches. A match of the wrong class fails its cast with ClassCastException, and the
     * chain stops at the first null.
     */
    public static BadgeBarrierRecyclerBinding bind(View view) {
        // id is reassigned before every lookup so that it still holds the missing ID when the
        // chain breaks. For example, if recyclerLabel is absent, badge and barrier are found and
        // the exception names recyclerLabel.
        int id = ViewIds.recyclerBadge;
        Badge badge = (Badge)ViewBindings.findChildViewById(view, id);
        if (badge != null) {
            id = ViewIds.barrier;
            Barrier barrier = (Barrier)ViewBindings.findChildViewById(view, id);
            if (barrier != null) {
                id = ViewIds.recyclerLabel;
                Text labelText = (Text)ViewBindings.findChildViewById(view, id);
                if (labelText != null) {
                    id = ViewIds.frame;
                    FrameLayout headerContainer = (FrameLayout)ViewBindings.findChildViewById(view, id);
                    if (headerContainer != null) {
                        id = ViewIds.recyclerView;
                        RecyclerView list = (RecyclerView)ViewBindings.findChildViewById(view, id);
                        if (list != null) {
                            id = ViewIds.title;
                            Text title = (Text)ViewBindings.findChildViewById(view, id);
                            if (title != null) {
                                id = ViewIds.text;
                                Text subtitle = (Text)ViewBindings.findChildViewById(view, id);
                                if (subtitle != null) {
                                    id = ViewIds.recyclerDivider;
                                    View verticalBar = ViewBindings.findChildViewById(view, id);
                                    if (verticalBar != null) {
                                        return new BadgeBarrierRecyclerBinding(
                                                view,
                                                badge,
                                                barrier,
                                                labelText,
                                                headerContainer,
                                                list,
                                                title,
                                                subtitle,
                                                verticalBar
                                        );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the numeric id left by the failed lookup into its full resource
        // name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
