/*
 * Enlarges a view's touchable area by a dp margin on each side, through a TouchDelegate set on its
 * parent.
 */
package com.dravetec.base.extensions

import android.content.res.Resources
import android.graphics.Rect
import android.util.TypedValue
import android.view.TouchDelegate
import android.view.View

fun View.increaseHitArea(dp: Float) {
    // Example: 8 dp at density 2 becomes 16 px added on each side.
    val px =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics).toInt()

    val parent = this.parent as View
    // Posting waits for layout so getHitRect sees real bounds. The parent must be a View, and a
    // later call on a sibling replaces this delegate.
    parent.post { applyHitAreaDelegate(this, px, parent) }
}

private fun applyHitAreaDelegate(view: View, px: Int, parent: View) {
    val rect = Rect().also { view.getHitRect(it) }
    rect.top -= px
    rect.left -= px
    rect.bottom += px
    rect.right += px
    parent.touchDelegate = TouchDelegate(rect, view)
}
