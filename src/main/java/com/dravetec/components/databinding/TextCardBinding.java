/*
 * Wraps the text_card layout, whose root view is a TextCard, so cardView and root refer to that
 * one object. inflate builds the view detached, adds it to viewGroup only when attachToParent is
 * true, and passes it to bind for the cast.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.card.ott.TextCard;

public final class TextCardBinding implements ViewBinding {
    public final TextCard cardView;
    public final TextCard root;

    public TextCardBinding(final TextCard root, final TextCard cardView) {
        this.root = root;
        this.cardView = cardView;
    }

    public static TextCardBinding bind(final View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        final TextCard textCard = (TextCard)view;
        return new TextCardBinding(textCard, textCard);
    }

    public static TextCardBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        // When attachToParent is true viewGroup must be non-null, since addView is then called on
        // it.
        final View root = layoutInflater.inflate(LayoutIds.text_card, viewGroup, false);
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
