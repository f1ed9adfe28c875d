/*
 * Builds 300 ms scale animations around the view's horizontal center and a vertical pivot chosen
 * by the caller, adds an alpha helper, and exposes the scale builders again through an object.
 */
package com.dravetec.base.extensions

import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

fun scaleInAnimation(scale: Float, pivotY: Float, fillAfter: Boolean): Animation {
    // pivotY is a fraction of the view's own height: 0 scales from the top edge and 1 from the
    // bottom.
    val animation = ScaleAnimation(
        scale, 1f, scale, 1f,
        ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
        ScaleAnimation.RELATIVE_TO_SELF, pivotY
    )
    animation.fillAfter = fillAfter
    animation.duration = 300
    return animation
}

fun scaleOutAnimation(scale: Float, pivotY: Float, fillAfter: Boolean): Animation {
    val animation = ScaleAnimation(
        1f, scale, 1f, scale,
        ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
        ScaleAnimation.RELATIVE_TO_SELF, pivotY
    )
    animation.fillAfter = fillAfter
    animation.duration = 300
    return animation
}

fun View.animateAlpha(alpha: Float, duration: Long, adapter: AnimatorListenerAdapter?) {
    // The property animator starts by itself, and passing null for adapter removes an earlier
    // listener.
    animate()?.alpha(alpha)?.setDuration(duration)?.setListener(adapter)
}

/** The scale animations under the holder's name, as callers that name it use them. */
object ViewAnimations {
    fun scaleInAnimation(scale: Float, pivotY: Float, fillAfter: Boolean) =
        com.dravetec.base.extensions.scaleInAnimation(scale, pivotY, fillAfter)

    fun scaleOutAnimation(scale: Float, pivotY: Float, fillAfter: Boolean) =
        com.dravetec.base.extensions.scaleOutAnimation(scale, pivotY, fillAfter)
}
