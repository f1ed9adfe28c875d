/*
 * Gives typed access to the views of the multiTextBadge layout: six texts, a badge and a
 * ConstraintLayout barrier. inflate adds the layout's views directly to a given parent and binds
 * from that parent, which becomes the root. bind checks eight required children in order. It
 * returns only when all are present and otherwise names the first missing ID.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.ViewIds;
import com.dravetec.components.badge.Badge;
import com.dravetec.components.text.Text;

public final class MultiTextBadgeBinding implements ViewBinding {
    /**
     * Holds the view bind searched. After inflate, this is the caller's parent, not a view created
     * from the layout.
     */
    public final View root;
    public final Text firstText;
    public final Text secondText;
    public final Text thirdText;
    public final Text fourthText;
    public final Text fifthText;
    public final Text sixthText;
    public final Badge badge;
    /**
     * Barrier is a ConstraintLayout helper view. It is required like the others, so a layout
     * without multiTextBarrier fails to bind.
     */
    public final Barrier barrier;

    public MultiTextBadgeBinding(View root, Text firstText, Text secondText, Text thirdText, Text fourthText, Text fifthText, Text sixthText, Badge badge, Barrier barrier) {
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.badge = badge;
        this.barrier = barrier;
    }

    public static MultiTextBadgeBinding bind(View view) {
        // id always holds the ID being looked up. If, say, the first three texts exist but
        // multiTextFourth does not, the loop of checks stops there and the message names
        // multiTextFourth.
        int id = ViewIds.multiTextFirst;
        Text firstText = (Text) ViewBindings.findChildViewById(view, id);
        if (firstText != null) {
            id = ViewIds.multiTextSecond;
            Text secondText = (Text) ViewBindings.findChildViewById(view, id);
            if (secondText != null) {
                id = ViewIds.multiTextThird;
                Text thirdText = (Text) ViewBindings.findChildViewById(view, id);
                if (thirdText != null) {
                    id = ViewIds.multiTextFourth;
                    Text fourthText = (Text) ViewBindings.findChildViewById(view, id);
                    if (fourthText != null) {
                        id = ViewIds.multiTextFifth;
                        Text fifthText = (Text) ViewBindings.findChildViewById(view, id);
                        if (fifthText != null) {
                            id = ViewIds.multiTextSixth;
                            Text sixthText = (Text) ViewBindings.findChildViewById(view, id);
                            if (sixthText != null) {
                                id = ViewIds.multiTextBadge;
                                Badge badge = (Badge) ViewBindings.findChildViewById(view, id);
                                if (badge != null) {
                                    id = ViewIds.multiTextBarrier;
                                    Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, id);
                                    if (barrier != null) {
                                        // Reached only when all eight lookups found a view. The
                                        // searched view is stored as root.
                                        return new MultiTextBadgeBinding(view, firstText, secondText, thirdText, fourthText, fifthText, sixthText, badge, barrier);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the failing ID into a resource name for the message. An ID these resources do
        // not know makes getResourceName throw Resources.NotFoundException.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * parent must be non-null, since the layout is attached to it and then searched. Null raises
     * NullPointerException with the message parent, and no inflation takes place.
     */
    public static MultiTextBadgeBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent != null) {
            inflater.inflate(LayoutIds.multiTextBadge, parent);
            return bind(parent);
        }
        throw new NullPointerException("parent");
    }

    @Override
    public View getRoot() {
        return root;
    }
}
