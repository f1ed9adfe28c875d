/*
 * A LinkMovementMethod that, when it is initialized on a TextView, selects the fixed range from
 * start to end in the text. It skips the selection when the text is shorter than end.
 */
package com.dravetec.helpers;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public final class SelectionMovementMethod extends LinkMovementMethod {
    public final int start;
    public final int end;

    public SelectionMovementMethod(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override // android.text.method.LinkMovementMethod, android.text.method.MovementMethod
    public void initialize(TextView widget, Spannable spannable) {
        // For example, text of length 5 with end 8 is left unselected, while text of length 5 with
        // end 5 gets the selection from start to 5.
        if ((spannable != null ? spannable.length() : 0) >= this.end) {
            Selection.setSelection(spannable, this.start, this.end);
        }
    }
}
