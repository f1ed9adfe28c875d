/*
 * Gives typed access to the views of the downloadItem layout, whose top view is a LinearLayout.
 * inflate creates that layout against a parent, adds it on request, and binds from the new view.
 * bind requires eleven children in a fixed order and casts the top view once the first eight are
 * found. It then builds the binding or throws with the first missing ID.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.ViewIds;
import com.dravetec.components.downloads.DownloadComponent;
import com.dravetec.components.icon.Icon;
import com.dravetec.components.image.Image;
import com.dravetec.components.progress_view.ProgressBar;
import com.dravetec.components.text.Text;

public final class DownloadItemBinding implements ViewBinding {
    /**
     * The top LinearLayout of the layout. It is the same object as rootLayout.
     */
    public final LinearLayout root;
    public final Icon actionIcon;
    /**
     * Named actionBtn but typed and found as an Icon under downloadSecondIcon, separate from
     * actionIcon under downloadIcon.
     */
    public final Icon actionBtn;
    public final FrameLayout frame;
    public final Text title;
    public final DownloadComponent downloadsBtn;
    public final Image image;
    public final FrameLayout secondFrame;
    public final Text subtitle;
    public final LinearLayout rootLayout;
    public final ProgressBar progressBar;
    public final Text description;
    public final Text message;

    /**
     * Accepts root and rootLayout as separate parameters, but bind always passes the same
     * LinearLayout for both.
     */
    public DownloadItemBinding(LinearLayout root, Icon actionIcon, Icon actionBtn, FrameLayout frame, Text title, DownloadComponent downloadsBtn, Image image, FrameLayout secondFrame, Text subtitle, LinearLayout rootLayout, ProgressBar progressBar, Text description, Text message) {
        this.root = root;
        this.actionIcon = actionIcon;
        this.actionBtn = actionBtn;
        this.frame = frame;
        this.title = title;
        this.downloadsBtn = downloadsBtn;
        this.image = image;
        this.secondFrame = secondFrame;
        this.subtitle = subtitle;
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.description = description;
        this.message = message;
    }

    public static DownloadItemBinding bind(View view) {
        // id tracks the lookup in progress, so the exception names the child that was absent. For
        // example, with downloadIcon present and downloadSecondIcon missing, the message reports
        // downloadSecondIcon.
        int id = ViewIds.downloadIcon;
        Icon actionIcon = (Icon) ViewBindings.findChildViewById(view, id);
        if (actionIcon != null) {
            id = ViewIds.downloadSecondIcon;
            Icon actionBtn = (Icon) ViewBindings.findChildViewById(view, id);
            if (actionBtn != null) {
                id = ViewIds.downloadFrame;
                FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(view, id);
                if (frame != null) {
                    // Shares the primaryText ID with other layouts in this package. Lookup is
                    // scoped to this view, so only the text inside this item is matched.
                    id = ViewIds.primaryText;
                    Text title = (Text) ViewBindings.findChildViewById(view, id);
                    if (title != null) {
                        id = ViewIds.downloadComponent;
                        DownloadComponent downloadsBtn = (DownloadComponent) ViewBindings.findChildViewById(view, id);
                        if (downloadsBtn != null) {
                            id = ViewIds.downloadImage;
                            Image image = (Image) ViewBindings.findChildViewById(view, id);
                            if (image != null) {
                                id = ViewIds.downloadSecondFrame;
                                FrameLayout secondFrame = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                if (secondFrame != null) {
                                    id = ViewIds.downloadSecondText;
                                    Text subtitle = (Text) ViewBindings.findChildViewById(view, id);
                                    if (subtitle != null) {
                                        // The top view is cast only after the first eight children
                                        // are found. A non-LinearLayout root therefore fails with
                                        // ClassCastException only if those lookups succeeded, and
                                        // with the missing-view message otherwise.
                                        LinearLayout rootLayout = (LinearLayout) view;
                                        id = ViewIds.progressBar;
                                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                                        if (progressBar != null) {
                                            id = ViewIds.secondaryText;
                                            Text description = (Text) ViewBindings.findChildViewById(view, id);
                                            if (description != null) {
                                                id = ViewIds.tertiaryText;
                                                Text message = (Text) ViewBindings.findChildViewById(view, id);
                                                if (message != null) {
                                                    // Reached only when all eleven lookups succeeded.
                                                    // rootLayout fills both the root and rootLayout
                                                    // slots.
                                                    return new DownloadItemBinding(rootLayout, actionIcon, actionBtn, frame, title, downloadsBtn, image, secondFrame, subtitle, rootLayout, progressBar, description, message);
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
        // Looks up the resource name of the ID that failed, so the message shows a readable name.
        // An ID these resources do not know makes getResourceName throw
        // Resources.NotFoundException.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static DownloadItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attach is false so that parent only supplies layout parameters. Adding the view depends
        // on attachToParent below.
        View root = inflater.inflate(LayoutIds.downloadItem, parent, false);
        // Asking to attach with a null parent throws NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
