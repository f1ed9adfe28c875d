/*
 * Binds the views of the contentAvailability layout: an icon, four text views, an availability
 * view, an image, a nested ConstraintLayout and a progress bar. The root must itself be a
 * ConstraintLayout. inflate builds the layout against parent, attaches it only on request and
 * calls bind on the result. bind checks nine child IDs in a fixed order, casts the root between
 * the eighth and ninth, and throws naming the first missing ID. The root ends up in both root and
 * container.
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
import com.dravetec.components.content_availability.ContentAvailability;
import com.dravetec.components.icon.Icon;
import com.dravetec.components.image.Image;
import com.dravetec.components.progress_view.ProgressBar;
import com.dravetec.components.text.Text;

public final class ContentAvailabilityBinding3 implements ViewBinding {
    public final ConstraintLayout root;
    public final Icon icon;
    public final Text cardTitle1;
    public final Text cardTitle2;
    public final Text cardTitle3;
    public final ContentAvailability contentAvailability;
    /**
     * Found under ViewIds.contentTitle.
     */
    public final Text flag;
    public final Image image;
    /**
     * A child ConstraintLayout found under ViewIds.contentLayout; it is a separate view from the
     * root held in root and container.
     */
    public final ConstraintLayout layout;
    /**
     * The same instance as root.
     */
    public final ConstraintLayout container;
    public final ProgressBar progressBar;

    public ContentAvailabilityBinding3(
            ConstraintLayout root,
            Icon icon,
            Text cardTitle1,
            Text cardTitle2,
            Text cardTitle3,
            ContentAvailability contentAvailability,
            Text flag,
            Image image,
            ConstraintLayout layout,
            ConstraintLayout container,
            ProgressBar progressBar
    ) {
        this.root = root;
        this.icon = icon;
        this.cardTitle1 = cardTitle1;
        this.cardTitle2 = cardTitle2;
        this.cardTitle3 = cardTitle3;
        this.contentAvailability = contentAvailability;
        this.flag = flag;
        this.image = image;
        this.layout = layout;
        this.container = container;
        this.progressBar = progressBar;
    }

    /**
     * With attachToRoot false the new root still gets layout params generated by parent, if parent
     * is non-null. attachToParent true requires a non-null parent, since addView is called on it.
     */
    public static ContentAvailabilityBinding3 inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View view = layoutInflater.inflate(LayoutIds.contentAvailability, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    /**
     * Each step uses ViewBindings.findChildViewById, which searches the descendants of view but
     * not view itself. A found view of the wrong class fails its cast with ClassCastException
     * instead of reaching the missing-view message.
     */
    public static ContentAvailabilityBinding3 bind(View view) {
        // id is overwritten before each lookup and never restored. After a failure it holds
        // exactly the ID that returned null.
        int id = ViewIds.contentIcon;
        Icon icon = (Icon) ViewBindings.findChildViewById(view, id);
        if (icon != null) {
            id = ViewIds.contentFirstText;
            Text cardTitle1 = (Text) ViewBindings.findChildViewById(view, id);
            if (cardTitle1 != null) {
                id = ViewIds.contentSecondText;
                // cardTitle1, cardTitle2 and cardTitle3 come from contentFirstText,
                // contentSecondText and contentThirdText respectively.
                Text cardTitle2 = (Text) ViewBindings.findChildViewById(view, id);
                if (cardTitle2 != null) {
                    id = ViewIds.contentThirdText;
                    Text cardTitle3 = (Text) ViewBindings.findChildViewById(view, id);
                    if (cardTitle3 != null) {
                        id = ViewIds.contentAvailability;
                        ContentAvailability contentAvailability = (ContentAvailability) ViewBindings.findChildViewById(view, id);
                        if (contentAvailability != null) {
                            id = ViewIds.contentTitle;
                            Text flag = (Text) ViewBindings.findChildViewById(view, id);
                            if (flag != null) {
                                id = ViewIds.image;
                                Image image = (Image) ViewBindings.findChildViewById(view, id);
                                if (image != null) {
                                    id = ViewIds.contentLayout;
                                    ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                    if (layout != null) {
                                        // This cast is reached only after eight lookups have
                                        // succeeded. If the root is not a ConstraintLayout it
                                        // throws ClassCastException, and the progress bar is never
                                        // searched.
                                        ConstraintLayout container = (ConstraintLayout) view;
                                        id = ViewIds.contentProgress;
                                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                                        if (progressBar != null) {
                                            return new ContentAvailabilityBinding3(
                                                    container,
                                                    icon,
                                                    cardTitle1,
                                                    cardTitle2,
                                                    cardTitle3,
                                                    contentAvailability,
                                                    flag,
                                                    image,
                                                    layout,
                                                    container,
                                                    progressBar
                                            );
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if contentAvailability is missing, the icon and three card titles were
        // found, id holds contentAvailability and the message names it.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
