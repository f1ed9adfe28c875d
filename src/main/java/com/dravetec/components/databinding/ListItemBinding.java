/*
 * Binds a list item laid out in a ConstraintLayout with two icons, five Text views and a nested
 * ListComponent. Both inflate overloads create the item detached, and the three-argument one
 * optionally adds it to the parent. bind then requires all eight children and casts the root last.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.ViewIds;
import com.dravetec.components.icon.Icon;
import com.dravetec.components.list.ListComponent;
import com.dravetec.components.text.Text;

public final class ListItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final Icon icon;
    public final Text description;
    public final Icon secondaryIcon;
    public final ListComponent list;
    public final Text label;
    public final Text subtitle;
    public final Text supportingText;
    public final Text title;

    /**
     * Parameters follow the lookup order in bind: icon, description, secondaryIcon, list, label,
     * subtitle, supportingText, title.
     */
    public ListItemBinding(ConstraintLayout constraintLayout, Icon icon, Text text, Icon icon2, ListComponent listComponent, Text text2, Text text3, Text text4, Text text5) {
        this.rootView = constraintLayout;
        this.icon = icon;
        this.description = text;
        this.secondaryIcon = icon2;
        this.list = listComponent;
        this.label = text2;
        this.subtitle = text3;
        this.supportingText = text4;
        this.title = text5;
    }

    /**
     * Each of the eight lookups first stores its ID in i. The first one that returns null ends the
     * chain, and the exception reports that ID. For example, the message names ViewIds.label when
     * icon through list are present but label is not.
     */
    public static ListItemBinding bind(View view) {
        int i = ViewIds.icon;
        Icon icon = (Icon) ViewBindings.findChildViewById(view, i);
        if (icon != null) {
            i = ViewIds.description;
            Text text = (Text) ViewBindings.findChildViewById(view, i);
            if (text != null) {
                i = ViewIds.secondaryIcon;
                Icon icon2 = (Icon) ViewBindings.findChildViewById(view, i);
                if (icon2 != null) {
                    i = ViewIds.list;
                    ListComponent listComponent = (ListComponent) ViewBindings.findChildViewById(view, i);
                    if (listComponent != null) {
                        i = ViewIds.label;
                        Text text2 = (Text) ViewBindings.findChildViewById(view, i);
                        if (text2 != null) {
                            i = ViewIds.subtitle;
                            Text text3 = (Text) ViewBindings.findChildViewById(view, i);
                            if (text3 != null) {
                                i = ViewIds.supportingText;
                                Text text4 = (Text) ViewBindings.findChildViewById(view, i);
                                if (text4 != null) {
                                    i = ViewIds.title;
                                    Text text5 = (Text) ViewBindings.findChildViewById(view, i);
                                    if (text5 != null) {
                                        // The root is cast only after every child is found, so a
                                        // missing child is reported before a wrong root type.
                                        return new ListItemBinding((ConstraintLayout) view, icon, text, icon2, listComponent, text2, text3, text4, text5);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the failing ID into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Uses no parent, so the item is neither attached nor given layout params from a parent;
     * attachToParent false keeps addView from running on null.
     */
    public static ListItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ListItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so inflate returns the new item rather than the parent, while the
        // parent still supplies layout params. When attachToParent is true the parent must be
        // non-null.
        View root = layoutInflater.inflate(LayoutIds.listItem, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
