/*
 * Binds the up_next_controls_welvator layout, which adds a next-episode title text to the two
 * up-next buttons. inflate loads the layout and forwards its root to bind. bind looks up each
 * child by ID, stops at the first absent one and throws, and otherwise builds the holder around
 * the root cast to ConstraintLayout.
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
import com.dravetec.components.text.Text;
import com.dravetec.microapp.video_player.R;

/**
 * Holds the views of the up_next_controls_welvator layout. All three child views are required, so a
 * constructed binding never has a null field.
 */
public final class UpNextControlsWelvatorBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Text nextEpisodeTitle;
    public final Button watchCreditsBtn;
    public final CountDownButton watchNextBtn;

    private UpNextControlsWelvatorBinding(ConstraintLayout rootView, Text nextEpisodeTitle, Button watchCreditsBtn, CountDownButton watchNextBtn) {
        this.rootView = rootView;
        this.nextEpisodeTitle = nextEpisodeTitle;
        this.watchCreditsBtn = watchCreditsBtn;
        this.watchNextBtn = watchNextBtn;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static UpNextControlsWelvatorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing false to the inflater returns the inflated root itself rather than parent, which
     * bind requires. Attaching is done afterwards by hand, so attachToParent true with a null
     * parent throws from addView.
     */
    public static UpNextControlsWelvatorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.up_next_controls_welvator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks run nextEpisodeTitle, watch_credits_btn, watch_next_btn, and the exception names only
     * the first absent ID, so a layout lacking both the title and the next button reports
     * nextEpisodeTitle. findChildViewById searches below rootView, so the IDs need not be direct
     * children.
     */
    public static UpNextControlsWelvatorBinding bind(View rootView) {
        int missingId;
        Text nextEpisodeTitle = (Text) ViewBindings.findChildViewById(rootView, R.id.nextEpisodeTitle);
        if (nextEpisodeTitle != null) {
            Button watchCreditsBtn = (Button) ViewBindings.findChildViewById(rootView, R.id.watch_credits_btn);
            if (watchCreditsBtn != null) {
                CountDownButton countDownButton = (CountDownButton) ViewBindings.findChildViewById(rootView, R.id.watch_next_btn);
                if (countDownButton != null) {
                    // Casting rootView throws ClassCastException if the view passed to bind is not
                    // a ConstraintLayout.
                    return new UpNextControlsWelvatorBinding((ConstraintLayout) rootView, nextEpisodeTitle, watchCreditsBtn, countDownButton);
                }
                missingId = R.id.watch_next_btn;
            } else {
                missingId = R.id.watch_credits_btn;
            }
        } else {
            missingId = R.id.nextEpisodeTitle;
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
