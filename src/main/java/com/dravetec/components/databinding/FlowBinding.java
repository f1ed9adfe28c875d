/*
 * Binds the flow_layout content, which inflate adds into a required parent, to two Flow helpers:
 * start_flow becomes primarySubheadings and end_flow becomes secondarySubheadings. The parent is
 * searched and kept as root.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.ViewIds;

public final class FlowBinding implements ViewBinding {
    public final View root;
    public final Flow secondarySubheadings;
    public final Flow primarySubheadings;

    /**
     * Both Flow parameters share a type, so passing them in the wrong order compiles but swaps
     * primary and secondary.
     */
    public FlowBinding(final View rootView, final Flow primarySubheadings, final Flow secondarySubheadings) {
        this.root = rootView;
        this.primarySubheadings = primarySubheadings;
        this.secondarySubheadings = secondarySubheadings;
    }

    public static FlowBinding bind(final View view) {
        // When start_flow is found but end_flow is not, id has moved on to end_flow, so the
        // message names end_flow.
        int id = ViewIds.start_flow;
        final Flow flow = (Flow)ViewBindings.findChildViewById(view, id);
        if (flow != null) {
            id = ViewIds.end_flow;
            final Flow flow2 = (Flow)ViewBindings.findChildViewById(view, id);
            if (flow2 != null) {
                return new FlowBinding(view, flow, flow2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static FlowBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup) {
        if (viewGroup == null) {
            // A null parent fails early with the message parent, before any inflation.
            throw new NullPointerException("parent");
        }
        layoutInflater.inflate(LayoutIds.flow_layout, viewGroup);
        return bind(viewGroup);
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
