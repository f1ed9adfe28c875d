/*
 * Binds the two text views of the ad_timer_component layout. inflate adds the layout into the
 * parent and binds the parent. bind requires both texts and throws NullPointerException if either
 * is missing.
 */
package com.dravetec.microapp.video_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.text.Text;
import com.dravetec.microapp.video_player.R;

public final class AdTimerComponentBinding implements ViewBinding {

    @NonNull
    public final Text adCounterText;

    @NonNull
    public final Text adTimeCountdownText;

    @NonNull
    private final View rootView;

    private AdTimerComponentBinding(
            @NonNull View rootView,
            @NonNull Text adCounterText,
            @NonNull Text adTimeCountdownText
    ) {
        this.rootView = rootView;
        this.adCounterText = adCounterText;
        this.adTimeCountdownText = adTimeCountdownText;
    }

    @NonNull
    public static AdTimerComponentBinding bind(@NonNull View rootView) {
        // adCounterText is checked first, so if both texts are missing the error names
        // adCounterText.
        int id = R.id.adCounterText;
        Text adCounterText = (Text) ViewBindings.findChildViewById(rootView, id);

        if (adCounterText != null) {
            id = R.id.adTimeCountdownText;
            Text adTimeCountdownText = (Text) ViewBindings.findChildViewById(rootView, id);

            if (adTimeCountdownText != null) {
                return new AdTimerComponentBinding(rootView, adCounterText, adTimeCountdownText);
            }
        }

        // id holds the id of the failed lookup; for example, with adCounterText present but
        // adTimeCountdownText absent, the message names adTimeCountdownText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static AdTimerComponentBinding inflate(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent
    ) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // Attaching to parent and then binding parent means getRoot returns the parent, which must
        // therefore be non-null.
        inflater.inflate(R.layout.ad_timer_component, parent);
        return bind(parent);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
