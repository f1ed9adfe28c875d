/*
 * Holds typed references to the views of a layout with two badges, two guidelines, an image, a
 * progress bar, Subheadings and three texts. `inflate` attaches the layout to a non-null parent
 * and binds the parent, so `root` is that parent. `bind` resolves ten children in a fixed order
 * and builds the binding only if each is found. Otherwise it throws NullPointerException naming
 * the first missing id.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.ViewIds;
import com.dravetec.components.badge.Badge;
import com.dravetec.components.image.Image;
import com.dravetec.components.progress_view.ProgressBar;
import com.dravetec.components.subheadings.Subheadings;
import com.dravetec.components.text.Text;

public final class GuidelineSubheadingsBinding implements ViewBinding {

    /**
     * Filled from the view with id `statusBadge`.
     */
    public final Badge liveBadge;

    /**
     * Filled from the view with id `subtitle`.
     */
    public final Text progressTime;

    /**
     * Filled from the view with id `endBadge`.
     */
    public final Badge channelBadge;

    public final Guideline endGuideline;

    /**
     * Filled from the view with id `cardImage`.
     */
    public final Image liveEpgPlaceholder;

    public final ProgressBar progressBar;

    public final View root;

    public final Guideline startGuideline;

    /**
     * Filled from the view with id `footer`.
     */
    public final Subheadings subheadings;

    /**
     * Filled from the view with id `secondaryTitle`.
     */
    public final Text description;

    public final Text title;

    /**
     * Arguments are in lookup order. The two Badges are liveBadge then channelBadge, and the two
     * Guidelines are start then end. The three Texts are title, description and progressTime, in
     * that order. Same-typed arguments swapped here would compile and bind the wrong views.
     */
    public GuidelineSubheadingsBinding(View view, Badge liveBadge, Text text, Guideline guideline, Badge badge2, Image liveEpgPlaceholder, ProgressBar progressBar, Text text2, Guideline guideline2, Subheadings subheadings, Text text3) {
        this.root = view;
        this.liveBadge = liveBadge;
        this.title = text;
        this.startGuideline = guideline;
        this.channelBadge = badge2;
        this.liveEpgPlaceholder = liveEpgPlaceholder;
        this.progressBar = progressBar;
        this.description = text2;
        this.endGuideline = guideline2;
        this.subheadings = subheadings;
        this.progressTime = text3;
    }

    /**
     * Each lookup first sets `i`, so the exception names the view that broke the chain. For
     * example, with everything through `secondaryTitle` present but `endGuideline` absent, the
     * message carries the resource name for `ViewIds.endGuideline`.
     */
    public static GuidelineSubheadingsBinding bind(View view) {
        int i = ViewIds.statusBadge;
        Badge liveBadge = (Badge) ViewBindings.findChildViewById(view, i);
        if (liveBadge != null) {
            i = ViewIds.title;
            Text text = (Text) ViewBindings.findChildViewById(view, i);
            if (text != null) {
                i = ViewIds.startGuideline;
                Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, i);
                if (guideline != null) {
                    i = ViewIds.endBadge;
                    Badge badge2 = (Badge) ViewBindings.findChildViewById(view, i);
                    if (badge2 != null) {
                        i = ViewIds.cardImage;
                        Image liveEpgPlaceholder = (Image) ViewBindings.findChildViewById(view, i);
                        if (liveEpgPlaceholder != null) {
                            i = ViewIds.progressBar;
                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, i);
                            if (progressBar != null) {
                                i = ViewIds.secondaryTitle;
                                Text text2 = (Text) ViewBindings.findChildViewById(view, i);
                                if (text2 != null) {
                                    i = ViewIds.endGuideline;
                                    Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, i);
                                    if (guideline2 != null) {
                                        i = ViewIds.footer;
                                        Subheadings subheadings = (Subheadings) ViewBindings.findChildViewById(view, i);
                                        if (subheadings != null) {
                                            i = ViewIds.subtitle;
                                            Text text3 = (Text) ViewBindings.findChildViewById(view, i);
                                            if (text3 != null) {
                                                return new GuidelineSubheadingsBinding(view, liveBadge, text, guideline, badge2, liveEpgPlaceholder, progressBar, text2, guideline2, subheadings, text3);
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
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Throws on a null parent before inflating. The two-argument `inflate` then attaches the
     * layout to the parent, and the parent is searched and kept as `root`.
     */
    public static GuidelineSubheadingsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup == null) {
            throw new NullPointerException("parent");
        }
        layoutInflater.inflate(LayoutIds.guidelineSubheadings, viewGroup);
        return bind(viewGroup);
    }

    /**
     * Returns the view given to `bind`, which is the parent when built through `inflate`.
     */
    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.root;
    }
}
