/*
 * Gives typed access to the two required Text views of the twoText layout. inflate attaches the
 * layout's views directly to a parent and binds from that parent, so the parent becomes the root.
 * bind finds both texts or throws, naming the one that is missing.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.ViewIds;
import com.dravetec.components.text.Text;

public final class TwoTextBinding2 implements ViewBinding {
    public final View root;
    public final Text text;
    public final Text secondText;

    public TwoTextBinding2(View root, Text text, Text secondText) {
        this.root = root;
        this.text = text;
        this.secondText = secondText;
    }

    public static TwoTextBinding2 bind(View view) {
        // id keeps the ID of the current lookup. If twoTextFirst is found but twoTextSecond is
        // not, the exception names twoTextSecond.
        int id = ViewIds.twoTextFirst;
        Text text = (Text) ViewBindings.findChildViewById(view, id);
        if (text != null) {
            id = ViewIds.twoTextSecond;
            Text secondText = (Text) ViewBindings.findChildViewById(view, id);
            if (secondText != null) {
                return new TwoTextBinding2(view, text, secondText);
            }
        }
        // Converts the ID of the missing text into its resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * root must be non-null, since the views are attached to it and it is then searched. Null is
     * rejected with a NullPointerException whose message is parent.
     */
    public static TwoTextBinding2 inflate(LayoutInflater inflater, ViewGroup root) {
        if (root != null) {
            inflater.inflate(LayoutIds.twoText, root);
            return bind(root);
        }
        throw new NullPointerException("parent");
    }

    @Override
    public View getRoot() {
        return root;
    }
}
