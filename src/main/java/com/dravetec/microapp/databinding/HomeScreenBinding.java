/*
 * Binds a home screen layout whose root is a SavingMotionLayout: twenty-two child views are looked
 * up by id and kept, with the root, in public final fields. Callers either inflate the layout
 * through inflate or inflateWithParent, which both end in bind, or call bind directly on a view
 * they already hold. bind checks the views one at a time in a fixed order and stops at the first
 * missing one, throwing a NullPointerException that carries that view's resource name. Several
 * fields are named differently from the ids they are filled from, so field names cannot be used to
 * find the view ids.
 */
package com.dravetec.microapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dravetec.components.button.Button;
import com.dravetec.components.helpers.SavingMotionLayout;
import com.dravetec.components.helpers.blur.RealtimeBlurView;
import com.dravetec.components.image.Image;
import com.dravetec.components.list_of_lists.mobile.ListOfLists;
import com.dravetec.components.search.SearchComponent;
import com.dravetec.components.tabBar.TabBar;
import com.dravetec.components.text.Text;
import com.dravetec.microapp.AppIds;
import com.dravetec.microapp.LayoutIds;

public final class HomeScreenBinding implements ViewBinding {
    /**
     * The inflated root, cast to SavingMotionLayout in bind; the motionLayout field holds this
     * same object, so both references act on one view.
     */
    public final SavingMotionLayout rootView;
    /**
     * Looked up first, from AppIds.overlayBlur; if it is missing, the error names this id before
     * any other view is checked.
     */
    public final RealtimeBlurView overlayBlur;
    /**
     * Filled from the view with id AppIds.heroImage.
     */
    public final Image searchIcon;
    /**
     * One of three Barrier fields, along with contentBarrier and listBarrier; each comes from its
     * own id.
     */
    public final Barrier topBarrier;
    public final Image backgroundImage;
    /**
     * Filled from the view with id AppIds.primaryButton.
     */
    public final Button closeButton;
    /**
     * Found by AppIds.topGuideline and checked just before bottomGuideline, which comes from
     * AppIds.bottomGuideline.
     */
    public final Guideline topGuideline;
    public final Guideline bottomGuideline;
    /**
     * Filled from the view with id AppIds.ctaButton.
     */
    public final Button iconClear;
    public final Image logoImage;
    public final Barrier contentBarrier;
    /**
     * Comes from AppIds.tabBar, and mainViewPager comes from AppIds.viewPager; this binding only
     * holds the two views and does not link them.
     */
    public final TabBar mainTabBar;
    public final ViewPager2 mainViewPager;
    public final Text searchText;
    /**
     * Same object as rootView, because bind passes msl as both the first and the fifteenth
     * constructor argument.
     */
    public final SavingMotionLayout motionLayout;
    /**
     * Filled from the view with id AppIds.subtitleText.
     */
    public final Text noResultText;
    public final SearchComponent searchComponent;
    /**
     * Filled from the view with id AppIds.listOfLists.
     */
    public final ListOfLists searchResultList;
    public final Barrier listBarrier;
    public final Text headerText;
    public final Text footerText;
    /**
     * The second RealtimeBlurView, from AppIds.spotlightBlur and checked twentieth, separate from
     * overlayBlur, which is checked first.
     */
    public final RealtimeBlurView spotlightBlur;
    /**
     * A Space filled from the view with id AppIds.spacer.
     */
    public final Space searchBarrierView;
    /**
     * A plain ImageView from AppIds.stripImage, unlike the other image fields, which use the Image
     * component; it is the last view bind checks.
     */
    public final ImageView stripImage;

    /**
     * Takes twenty-four arguments in bind's lookup order, with the root first and again fifteenth.
     * Several share a type (three Image, three Barrier, two Guideline, two Button, four Text, two
     * RealtimeBlurView), so two arguments of the same type swapped between slots would still
     * compile.
     */
    public HomeScreenBinding(SavingMotionLayout root, RealtimeBlurView overlayBlur, Image heroImage, Barrier topBarrier, Image backgroundImage, Button primaryButton, Guideline topGuideline, Guideline bottomGuideline, Button ctaButton, Image logoImage, Barrier contentBarrier, TabBar tabBar, ViewPager2 viewPager, Text titleText, SavingMotionLayout motionLayout, Text subtitleText, SearchComponent searchComponent, ListOfLists listOfLists, Barrier listBarrier, Text headerText, Text footerText, RealtimeBlurView spotlightBlur, Space spacer, ImageView stripImage) {
        this.rootView = root;
        this.overlayBlur = overlayBlur;
        this.searchIcon = heroImage;
        this.topBarrier = topBarrier;
        this.backgroundImage = backgroundImage;
        this.closeButton = primaryButton;
        this.topGuideline = topGuideline;
        this.bottomGuideline = bottomGuideline;
        this.iconClear = ctaButton;
        this.logoImage = logoImage;
        this.contentBarrier = contentBarrier;
        this.mainTabBar = tabBar;
        this.mainViewPager = viewPager;
        this.searchText = titleText;
        this.motionLayout = motionLayout;
        this.noResultText = subtitleText;
        this.searchComponent = searchComponent;
        this.searchResultList = listOfLists;
        this.listBarrier = listBarrier;
        this.headerText = headerText;
        this.footerText = footerText;
        this.spotlightBlur = spotlightBlur;
        this.searchBarrierView = spacer;
        this.stripImage = stripImage;
    }

    /**
     * Walks the twenty-two ids through nested checks, and each step writes id before its lookup.
     * When a check fails, control drops to the throw below with id still naming the missing view.
     * For example, with the first eleven views present and tabBar absent, id ends as AppIds.tabBar
     * and the message carries that resource's name.
     */
    public static HomeScreenBinding bind(View rootView) {
        int id = AppIds.overlayBlur;
        // findChildViewById searches rootView's descendants and returns null when none has the id;
        // the cast assumes a match has this type and throws ClassCastException otherwise.
        RealtimeBlurView overlayBlur = (RealtimeBlurView) ViewBindings.findChildViewById(rootView, id);
        if (overlayBlur != null) {
            id = AppIds.heroImage;
            Image heroImage = (Image) ViewBindings.findChildViewById(rootView, id);
            if (heroImage != null) {
                id = AppIds.topBarrier;
                Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
                if (barrier != null) {
                    id = AppIds.backgroundImage;
                    Image backgroundImage = (Image) ViewBindings.findChildViewById(rootView, id);
                    if (backgroundImage != null) {
                        id = AppIds.primaryButton;
                        Button primaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
                        if (primaryButton != null) {
                            id = AppIds.topGuideline;
                            Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                            if (guideline != null) {
                                id = AppIds.bottomGuideline;
                                Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                if (guideline2 != null) {
                                    id = AppIds.ctaButton;
                                    Button ctaButton = (Button) ViewBindings.findChildViewById(rootView, id);
                                    if (ctaButton != null) {
                                        id = AppIds.logoImage;
                                        Image logoImage = (Image) ViewBindings.findChildViewById(rootView, id);
                                        if (logoImage != null) {
                                            id = AppIds.contentBarrier;
                                            Barrier contentBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
                                            if (contentBarrier != null) {
                                                id = AppIds.tabBar;
                                                TabBar tabBar = (TabBar) ViewBindings.findChildViewById(rootView, id);
                                                if (tabBar != null) {
                                                    id = AppIds.viewPager;
                                                    ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
                                                    if (viewPager != null) {
                                                        // The view with id headlineText is stored in the
                                                        // searchText field.
                                                        id = AppIds.headlineText;
                                                        Text titleText = (Text) ViewBindings.findChildViewById(rootView, id);
                                                        if (titleText != null) {
                                                            // The root is cast here, after the first thirteen
                                                            // lookups succeed; a root of another type throws
                                                            // ClassCastException rather than the missing-view
                                                            // error.
                                                            SavingMotionLayout msl = (SavingMotionLayout) rootView;
                                                            id = AppIds.subtitleText;
                                                            Text subtitleText = (Text) ViewBindings.findChildViewById(rootView, id);
                                                            if (subtitleText != null) {
                                                                id = AppIds.searchComponent;
                                                                SearchComponent searchComponent = (SearchComponent) ViewBindings.findChildViewById(rootView, id);
                                                                if (searchComponent != null) {
                                                                    id = AppIds.listOfLists;
                                                                    ListOfLists listOfLists = (ListOfLists) ViewBindings.findChildViewById(rootView, id);
                                                                    if (listOfLists != null) {
                                                                        id = AppIds.listBarrier;
                                                                        Barrier listBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
                                                                        if (listBarrier != null) {
                                                                            id = AppIds.headerText;
                                                                            Text headerText = (Text) ViewBindings.findChildViewById(rootView, id);
                                                                            if (headerText != null) {
                                                                                id = AppIds.footerText;
                                                                                Text footerText = (Text) ViewBindings.findChildViewById(rootView, id);
                                                                                if (footerText != null) {
                                                                                    id = AppIds.spotlightBlur;
                                                                                    RealtimeBlurView spotlightBlur = (RealtimeBlurView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (spotlightBlur != null) {
                                                                                        id = AppIds.spacer;
                                                                                        Space spacer = (Space) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (spacer != null) {
                                                                                            id = AppIds.stripImage;
                                                                                            ImageView stripImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (stripImage != null) {
                                                                                                // Reached only when all twenty-two lookups returned
                                                                                                // non-null views.
                                                                                                return new HomeScreenBinding(msl, overlayBlur, heroImage, barrier, backgroundImage, primaryButton, guideline, guideline2, ctaButton, logoImage, contentBarrier, tabBar, viewPager, titleText, msl, subtitleText, searchComponent, listOfLists, listBarrier, headerText, footerText, spotlightBlur, spacer, stripImage);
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
        // Reached only after a failed lookup; getResourceName turns the id left in the variable
        // into its full resource name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates with no parent and no attachment; with a null parent, the inflater has no parent
     * from which to build layout params for the root.
     */
    public static HomeScreenBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * Inflates LayoutIds.homeScreen, using vg only as the source of layout params, then attaches
     * the root by hand if asked and binds it. attachToParent set to true requires a non-null vg,
     * because addView is called on it.
     */
    public static HomeScreenBinding inflateWithParent(LayoutInflater inflater, ViewGroup vg, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout root itself rather than vg, and
        // bind needs that root.
        View rootView = inflater.inflate(LayoutIds.homeScreen, vg, false);
        if (attachToParent) {
            // Added only after inflation; if bind below then throws, the view stays added to vg.
            vg.addView(rootView);
        }
        return bind(rootView);
    }

    @Override
    public SavingMotionLayout getRoot() {
        return this.rootView;
    }
}
