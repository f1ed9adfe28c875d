/*
 * Holds typed references to the duration_bar layout's views, including a nested
 * ProgressSeekbarLayoutBinding for the seek container. Unlike the ad controls bindings, inflate
 * creates a separate root view, optionally attaches it to the parent, and binds that new root,
 * which must be a ConstraintLayout. bind throws NullPointerException naming the first required
 * view it cannot find.
 */
package com.dravetec.microapp.video_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.button.Button;
import com.dravetec.components.icon.Icon;
import com.dravetec.components.image.thumbnail.ThumbnailImage;
import com.dravetec.components.text.Text;
import com.dravetec.microapp.video_player.R;

public final class DurationBarBinding implements ViewBinding {

    @NonNull
    public final Text hint;

    @NonNull
    public final Icon hintIcon;

    @NonNull
    public final Button menuBtn;

    @NonNull
    public final ProgressSeekbarLayoutBinding seekContainer;

    @NonNull
    public final Text thumbTimestamp;

    @NonNull
    public final ThumbnailImage thumbnail;

    @NonNull
    public final Text timeText;

    @NonNull
    private final ConstraintLayout rootView;

    private DurationBarBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Text hint,
            @NonNull Icon hintIcon,
            @NonNull Button menuBtn,
            @NonNull ProgressSeekbarLayoutBinding seekContainer,
            @NonNull Text thumbTimestamp,
            @NonNull ThumbnailImage thumbnail,
            @NonNull Text timeText
    ) {
        this.rootView = rootView;
        this.hint = hint;
        this.hintIcon = hintIcon;
        this.menuBtn = menuBtn;
        this.seekContainer = seekContainer;
        this.thumbTimestamp = thumbTimestamp;
        this.thumbnail = thumbnail;
        this.timeText = timeText;
    }

    @NonNull
    public static DurationBarBinding bind(@NonNull View rootView) {
        // hint and hintIcon are looked up without checks, so a layout lacking them still binds;
        // menuBtn is the first required view.
        int id = R.id.hint;
        Text hint = (Text) ViewBindings.findChildViewById(rootView, id);
        id = R.id.hint_icon;
        Icon hintIcon = (Icon) ViewBindings.findChildViewById(rootView, id);
        id = R.id.menuBtn;
        Button menuBtn = (Button) ViewBindings.findChildViewById(rootView, id);

        if (menuBtn != null) {
            id = R.id.seekContainer;
            // The seek container is found as a plain View and, once present, wrapped by
            // ProgressSeekbarLayoutBinding.bind so its children are reachable through
            // seekContainer.
            View seekContainerView = ViewBindings.findChildViewById(rootView, id);

            if (seekContainerView != null) {
                ProgressSeekbarLayoutBinding seekContainer = ProgressSeekbarLayoutBinding.bind(seekContainerView);
                id = R.id.thumbTimestamp;
                Text thumbTimestamp = (Text) ViewBindings.findChildViewById(rootView, id);

                if (thumbTimestamp != null) {
                    id = R.id.thumbnail;
                    ThumbnailImage thumbnail = (ThumbnailImage) ViewBindings.findChildViewById(rootView, id);

                    if (thumbnail != null) {
                        id = R.id.timeText;
                        Text timeText = (Text) ViewBindings.findChildViewById(rootView, id);

                        if (timeText != null) {
                            // The root is cast to ConstraintLayout here, so binding a root of
                            // another type throws ClassCastException even when every child was
                            // found.
                            return new DurationBarBinding(
                                    (ConstraintLayout) rootView,
                                    hint,
                                    hintIcon,
                                    menuBtn,
                                    seekContainer,
                                    thumbTimestamp,
                                    thumbnail,
                                    timeText
                            );
                        }
                    }
                }
            }
        }

        // id names the lookup that failed; for example, with timeText missing, every earlier check
        // passed and the message names R.id.timeText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DurationBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the result is a detached view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DurationBarBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing parent with attachToParent false lets the inflater use parent for the root's
        // layout parameters without adding the view to it; the view is added below only when
        // asked.
        View root = inflater.inflate(R.layout.duration_bar, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
