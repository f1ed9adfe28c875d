/*
 * Binds the text_card_alt layout, whose root is itself a TextCard, with no child lookups. inflate
 * creates it detached, optionally attaches it, and bind casts it, storing the same TextCard as
 * both root and cardView.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.card.ott.TextCard;

public final class TextCardAltBinding implements ViewBinding {
    public final TextCard cardView;
    public final TextCard root;

    public TextCardAltBinding(final TextCard root, final TextCard cardView) {
        this.root = root;
        this.cardView = cardView;
    }

    public static TextCardAltBinding bind(final View view) {
        // Null is rejected with the message rootView; a non-null view that is not a TextCard
        // throws ClassCastException on the cast below.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        final TextCard textCard = (TextCard)view;
        return new TextCardAltBinding(textCard, textCard);
    }

    public static TextCardAltBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        final View root = layoutInflater.inflate(LayoutIds.text_card_alt, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public TextCard getRoot() {
        return this.root;
    }
}
