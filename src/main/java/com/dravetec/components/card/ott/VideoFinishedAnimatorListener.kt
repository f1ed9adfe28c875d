/*
 * When an animation ends, fades the card back to full opacity over its fadeDuration.
 */
package com.dravetec.components.card.ott

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class VideoFinishedAnimatorListener(private val card: LiveChannelOttCard) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        card.animate().alpha(1f).setDuration(card.fadeDuration).start()
    }
}
