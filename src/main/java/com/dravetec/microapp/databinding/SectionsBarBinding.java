/*
 * Binds a small layout whose root is a ConstraintLayout and which holds a ListComponent, a
 * SectionsBarComponent and a Text found by id. bind checks them in that order and, at the first
 * missing one, throws a NullPointerException with that view's resource name.
 */
package com.dravetec.microapp.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.list.ListComponent;
import com.dravetec.components.sections_bar.SectionsBarComponent;
import com.dravetec.components.text.Text;
import com.dravetec.microapp.AppIds;

public final class SectionsBarBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * Filled from the view with id AppIds.sectionList.
     */
    public final ListComponent listComponent;
    public final SectionsBarComponent sectionsBar;
    public final Text titleText;

    public SectionsBarBinding(ConstraintLayout root, ListComponent listComponent, SectionsBarComponent sectionsBar, Text titleText) {
        this.rootView = root;
        this.listComponent = listComponent;
        this.sectionsBar = sectionsBar;
        this.titleText = titleText;
    }

    public static SectionsBarBinding bind(View rootView) {
        int id = AppIds.sectionList;
        ListComponent listComponent = (ListComponent) ViewBindings.findChildViewById(rootView, id);
        if (listComponent != null) {
            id = AppIds.sectionsBar;
            SectionsBarComponent sectionsBarComponent = (SectionsBarComponent) ViewBindings.findChildViewById(rootView, id);
            if (sectionsBarComponent != null) {
                id = AppIds.titleText;
                Text text = (Text) ViewBindings.findChildViewById(rootView, id);
                if (text != null) {
                    // Reached only when all three lookups succeed; the root is cast here, so a
                    // root that is not a ConstraintLayout throws ClassCastException.
                    return new SectionsBarBinding((ConstraintLayout) rootView, listComponent, sectionsBarComponent, text);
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
