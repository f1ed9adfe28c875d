/*
 * Binds a promo banner built on a ConstraintLayout with up to four buttons, two guidelines, an
 * image, seven Text views and a progress bar. inflate creates the banner detached and may add it
 * to the parent. bind then collects six required views, throwing on the first missing one, and
 * nine optional ones that stay null when the layout lacks them.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.ViewIds;
import com.dravetec.components.button.Button;
import com.dravetec.components.image.Image;
import com.dravetec.components.progress_view.ProgressBar;
import com.dravetec.components.text.Text;

public final class PromoBannerBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * Filled from ViewIds.actionButton, which is optional, so this field may be null. The required
     * button with ID primaryButton goes to buttonPlay.
     */
    public final Button primaryButton;
    public final Button buttonPlay;
    /**
     * tertiaryButton holds ViewIds.secondaryButton and quaternaryButton holds
     * ViewIds.tertiaryButton; both may be null.
     */
    public final Button tertiaryButton;
    public final Button quaternaryButton;
    /**
     * Both guidelines are optional and may be null.
     */
    public final Guideline startGuideline;
    public final Guideline endGuideline;
    public final Image image;
    /**
     * In field order, the Text fields come from IDs eyebrow, caption, heading, infoText, metadata,
     * promoText and footnote. Only tvPrimaryTitle, tvDuration and tvDescription are required; the
     * rest may be null.
     */
    public final Text tvSecondaryTitle;
    public final Text tvSeasonEpisode;
    public final Text tvPrimaryTitle;
    public final Text tvRating;
    public final Text tvDuration;
    public final Text tvDescription;
    public final Text tvYear;
    /**
     * From ViewIds.bannerProgressBar, the last required lookup.
     */
    public final ProgressBar progress;

    public PromoBannerBinding(ConstraintLayout constraintLayout, Button button, Button button2, Button button3, Button button4, Guideline guideline, Guideline guideline2, Image image, Text text, Text text2, Text text3, Text text4, Text text5, Text text6, Text text7, ProgressBar progressBar) {
        this.rootView = constraintLayout;
        this.primaryButton = button;
        this.buttonPlay = button2;
        this.tertiaryButton = button3;
        this.quaternaryButton = button4;
        this.startGuideline = guideline;
        this.endGuideline = guideline2;
        this.image = image;
        this.tvSecondaryTitle = text;
        this.tvSeasonEpisode = text2;
        this.tvPrimaryTitle = text3;
        this.tvRating = text4;
        this.tvDuration = text5;
        this.tvDescription = text6;
        this.tvYear = text7;
        this.progress = progressBar;
    }

    public static PromoBannerBinding bind(View view) {
        // Views looked up without a null check are optional in the layout.
        Button button = (Button) ViewBindings.findChildViewById(view, ViewIds.actionButton);
        // Optional lookups never write i, so i always holds a required ID. The exception can
        // therefore only name primaryButton, image, heading, metadata, promoText or
        // bannerProgressBar.
        int i = ViewIds.primaryButton;
        Button button2 = (Button) ViewBindings.findChildViewById(view, i);
        if (button2 != null) {
            Button button3 = (Button) ViewBindings.findChildViewById(view, ViewIds.secondaryButton);
            Button button4 = (Button) ViewBindings.findChildViewById(view, ViewIds.tertiaryButton);
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, ViewIds.startGuideline);
            Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, ViewIds.endGuideline);
            i = ViewIds.image;
            Image image = (Image) ViewBindings.findChildViewById(view, i);
            if (image != null) {
                Text text = (Text) ViewBindings.findChildViewById(view, ViewIds.eyebrow);
                Text text2 = (Text) ViewBindings.findChildViewById(view, ViewIds.caption);
                i = ViewIds.heading;
                Text text3 = (Text) ViewBindings.findChildViewById(view, i);
                if (text3 != null) {
                    Text text4 = (Text) ViewBindings.findChildViewById(view, ViewIds.infoText);
                    i = ViewIds.metadata;
                    Text text5 = (Text) ViewBindings.findChildViewById(view, i);
                    if (text5 != null) {
                        i = ViewIds.promoText;
                        Text text6 = (Text) ViewBindings.findChildViewById(view, i);
                        if (text6 != null) {
                            Text text7 = (Text) ViewBindings.findChildViewById(view, ViewIds.footnote);
                            i = ViewIds.bannerProgressBar;
                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, i);
                            if (progressBar != null) {
                                // Reached only when all six required views exist. The root is cast
                                // to ConstraintLayout here, so a different root type throws
                                // ClassCastException.
                                return new PromoBannerBinding((ConstraintLayout) view, button, button2, button3, button4, guideline, guideline2, image, text, text2, text3, text4, text5, text6, text7, progressBar);
                            }
                        }
                    }
                }
            }
        }
        // For example, with image present but heading absent, i was last set to ViewIds.heading
        // and the message ends with that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static PromoBannerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated detached so the returned view is the banner itself. It is added to the parent
        // only when attachToParent is true, which then requires a non-null parent.
        View root = layoutInflater.inflate(LayoutIds.promoBanner, viewGroup, false);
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
