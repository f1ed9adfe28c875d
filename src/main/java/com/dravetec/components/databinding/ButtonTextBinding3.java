/*
 * Gives typed access to the views of the buttonText layout after a single lookup pass, so callers
 * reach each child through a field instead of searching again. inflate adds the layout's views
 * straight into a given parent and then runs bind on that parent, so the parent becomes the root.
 * bind looks up twelve required children in a fixed order. It either builds the binding from all
 * of them or throws, naming the first ID it could not find.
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
import com.dravetec.components.button.Button;
import com.dravetec.components.image.Image;
import com.dravetec.components.text.Text;

public final class ButtonTextBinding3 implements ViewBinding {
    /**
     * The view bind was given. For a binding made by inflate, this is the parent that received the
     * layout, not a view from the layout itself.
     */
    public final View root;
    public final Button button;
    public final Image image;
    public final ConstraintLayout layout;
    public final Text tvPrice;
    public final Text tvPeriod;
    public final Text tvPricePeriod;
    public final Text tvYearPrice;
    public final Text tvDescription;
    public final Text tvDetailBlurbMarker;
    public final Text tvDetailBlurb;
    public final Text eighthText;
    public final Text fifthText;

    /**
     * Only stores the references and does no lookup or checks. A caller using it directly must
     * pass views that belong together, while bind returns an instance only after every lookup has
     * produced a non-null view.
     */
    public ButtonTextBinding3(View root, Button button, Image image, ConstraintLayout layout, Text tvPrice, Text tvPeriod, Text tvPricePeriod, Text tvYearPrice, Text tvDescription, Text tvDetailBlurbMarker, Text tvDetailBlurb, Text eighthText, Text fifthText) {
        this.root = root;
        this.button = button;
        this.image = image;
        this.layout = layout;
        this.tvPrice = tvPrice;
        this.tvPeriod = tvPeriod;
        this.tvPricePeriod = tvPricePeriod;
        this.tvYearPrice = tvYearPrice;
        this.tvDescription = tvDescription;
        this.tvDetailBlurbMarker = tvDetailBlurbMarker;
        this.tvDetailBlurb = tvDetailBlurb;
        this.eighthText = eighthText;
        this.fifthText = fifthText;
    }

    public static ButtonTextBinding3 bind(View view) {
        // id is reassigned before each lookup, so when a lookup returns null and control falls out
        // of the nested checks, id still holds the ID that failed. For example, if button and
        // image are found but buttonTextLayout is not, the exception names buttonTextLayout.
        int id = ViewIds.button;
        // The cast assumes the view under this ID is a Button. A view of another type at that ID
        // raises ClassCastException here, not the missing-view exception below.
        Button button = (Button) ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = ViewIds.buttonTextImage;
            Image image = (Image) ViewBindings.findChildViewById(view, id);
            if (image != null) {
                id = ViewIds.buttonTextLayout;
                ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                if (layout != null) {
                    id = ViewIds.buttonTextFirst;
                    Text tvPrice = (Text) ViewBindings.findChildViewById(view, id);
                    if (tvPrice != null) {
                        id = ViewIds.buttonTextSecond;
                        Text tvPeriod = (Text) ViewBindings.findChildViewById(view, id);
                        if (tvPeriod != null) {
                            id = ViewIds.buttonTextThird;
                            Text tvPricePeriod = (Text) ViewBindings.findChildViewById(view, id);
                            if (tvPricePeriod != null) {
                                id = ViewIds.buttonTextFourth;
                                Text tvYearPrice = (Text) ViewBindings.findChildViewById(view, id);
                                if (tvYearPrice != null) {
                                    id = ViewIds.buttonTextFifth;
                                    Text tvDescription = (Text) ViewBindings.findChildViewById(view, id);
                                    if (tvDescription != null) {
                                        id = ViewIds.buttonTextSixth;
                                        Text tvDetailBlurbMarker = (Text) ViewBindings.findChildViewById(view, id);
                                        if (tvDetailBlurbMarker != null) {
                                            id = ViewIds.buttonTextSeventh;
                                            Text tvDetailBlurb = (Text) ViewBindings.findChildViewById(view, id);
                                            if (tvDetailBlurb != null) {
                                                id = ViewIds.buttonTextEighth;
                                                Text eighthText = (Text) ViewBindings.findChildViewById(view, id);
                                                if (eighthText != null) {
                                                    id = ViewIds.buttonTextNinth;
                                                    // The view under buttonTextNinth goes into the field
                                                    // fifthText, and the one under buttonTextFifth goes
                                                    // into tvDescription. Fields follow constructor
                                                    // parameter order, not the numbering in the ID
                                                    // names.
                                                    Text fifthText = (Text) ViewBindings.findChildViewById(view, id);
                                                    if (fifthText != null) {
                                                        // Reached only when all twelve lookups returned
                                                        // non-null. The searched view itself is stored as
                                                        // root.
                                                        return new ButtonTextBinding3(view, button, image, layout, tvPrice, tvPeriod, tvPricePeriod, tvYearPrice, tvDescription, tvDetailBlurbMarker, tvDetailBlurb, eighthText, fifthText);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the numeric ID left in id into its resource name so the message is readable.
        // getResourceName throws its own Resources.NotFoundException if these resources do not
        // know the ID.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * root must be non-null, because the layout's views are added straight into it and then bound
     * from it. A null root is rejected with a NullPointerException whose message is parent.
     */
    public static ButtonTextBinding3 inflate(LayoutInflater inflater, ViewGroup root) {
        if (root != null) {
            // With a non-null root, this two-argument inflate attaches the inflated views to root,
            // which is why bind then searches root rather than the returned view.
            inflater.inflate(LayoutIds.buttonText, root);
            return bind(root);
        }
        throw new NullPointerException("parent");
    }

    @Override
    public View getRoot() {
        return root;
    }
}
