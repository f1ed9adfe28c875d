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

/**
 * A download row. root and rootLayout are the same LinearLayout. thirdText and fourthText come
 * from the shared ids secondaryText and tertiaryText, and text comes from primaryText.
 */
public final class DownloadItemBinding implements ViewBinding {
    public final LinearLayout root;
    public final Icon icon;
    public final Icon secondIcon;
    public final FrameLayout frame;
    public final Text text;
    public final DownloadComponent download;
    public final Image image;
    public final FrameLayout secondFrame;
    public final Text secondText;
    public final LinearLayout rootLayout;
    public final ProgressBar progressBar;
    public final Text thirdText;
    public final Text fourthText;

    public DownloadItemBinding(LinearLayout root, Icon icon, Icon secondIcon, FrameLayout frame, Text text, DownloadComponent download, Image image, FrameLayout secondFrame, Text secondText, LinearLayout rootLayout, ProgressBar progressBar, Text thirdText, Text fourthText) {
        this.root = root;
        this.icon = icon;
        this.secondIcon = secondIcon;
        this.frame = frame;
        this.text = text;
        this.download = download;
        this.image = image;
        this.secondFrame = secondFrame;
        this.secondText = secondText;
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    /**
     * Children are looked up in the order below. The first null ends the chain, and id then names
     * it in the exception.
     */
    public static DownloadItemBinding bind(View view) {
        int id = ViewIds.downloadIcon;
        Icon icon = (Icon) ViewBindings.findChildViewById(view, id);
        if (icon != null) {
            id = ViewIds.downloadSecondIcon;
            Icon secondIcon = (Icon) ViewBindings.findChildViewById(view, id);
            if (secondIcon != null) {
                id = ViewIds.downloadFrame;
                FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(view, id);
                if (frame != null) {
                    id = ViewIds.primaryText;
                    Text text = (Text) ViewBindings.findChildViewById(view, id);
                    if (text != null) {
                        id = ViewIds.downloadComponent;
                        DownloadComponent download = (DownloadComponent) ViewBindings.findChildViewById(view, id);
                        if (download != null) {
                            id = ViewIds.downloadImage;
                            Image image = (Image) ViewBindings.findChildViewById(view, id);
                            if (image != null) {
                                id = ViewIds.downloadSecondFrame;
                                FrameLayout secondFrame = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                if (secondFrame != null) {
                                    id = ViewIds.downloadSecondText;
                                    Text secondText = (Text) ViewBindings.findChildViewById(view, id);
                                    if (secondText != null) {
                                        // The root cast sits in the middle of the chain and runs
                                        // only after the first eight children are found. A
                                        // non-LinearLayout root with a missing early child reports
                                        // the missing view first; otherwise it fails with
                                        // ClassCastException here.
                                        LinearLayout rootLayout = (LinearLayout) view;
                                        id = ViewIds.progressBar;
                                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                                        if (progressBar != null) {
                                            id = ViewIds.secondaryText;
                                            Text thirdText = (Text) ViewBindings.findChildViewById(view, id);
                                            if (thirdText != null) {
                                                id = ViewIds.tertiaryText;
                                                Text fourthText = (Text) ViewBindings.findChildViewById(view, id);
                                                if (fourthText != null) {
                                                    return new DownloadItemBinding(rootLayout, icon, secondIcon, frame, text, download, image, secondFrame, secondText, rootLayout, progressBar, thirdText, fourthText);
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
        // id holds the failed lookup, which is the first missing child in chain order.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static DownloadItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false lets parent supply layout params without attaching. parent must be
        // non-null when attachToParent is true, or addView throws.
        View root = inflater.inflate(LayoutIds.downloadItem, parent, false);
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
