/*
 * Wraps the up_next_controls_tve layout: inflate loads the layout, optionally adds it to a parent,
 * and passes its root to bind, which looks up the two up-next buttons by ID and builds the holder.
 * Both buttons are required, so bind either returns a binding whose fields are all non-null or
 * throws before any binding object exists.
 */
package com.dravetec.microapp.video_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.animatedButton.CountDownButton;
import com.dravetec.components.button.Button;
import com.dravetec.microapp.video_player.R;

public final class UpNextControlsTveBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Button watchCreditsBtn;
    public final CountDownButton watchNextBtn;

    private UpNextControlsTveBinding(ConstraintLayout rootView, Button watchCreditsBtn, CountDownButton watchNextBtn) {
        this.rootView = rootView;
        this.watchCreditsBtn = watchCreditsBtn;
        this.watchNextBtn = watchNextBtn;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static UpNextControlsTveBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is given attachToParent false so it returns the layout's own root, not parent,
     * which bind can then cast; parent still supplies the layout params. When attachToParent is
     * true, parent must be non-null or addView throws.
     */
    public static UpNextControlsTveBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.up_next_controls_tve, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The buttons are checked in the order watch_credits_btn, then watch_next_btn, and only the
     * first absent one is named, so with both missing the message names watch_credits_btn.
     */
    public static UpNextControlsTveBinding bind(View rootView) {
        int missingId;
        Button watchCreditsBtn = (Button) ViewBindings.findChildViewById(rootView, R.id.watch_credits_btn);
        if (watchCreditsBtn != null) {
            CountDownButton countDownButton = (CountDownButton) ViewBindings.findChildViewById(rootView, R.id.watch_next_btn);
            if (countDownButton != null) {
                return new UpNextControlsTveBinding((ConstraintLayout) rootView, watchCreditsBtn, countDownButton);
            }
            missingId = R.id.watch_next_btn;
        } else {
            missingId = R.id.watch_credits_btn;
        }
        // getResourceName gives the full name of the missing ID, in package:id/entry form, for the
        // exception message.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
