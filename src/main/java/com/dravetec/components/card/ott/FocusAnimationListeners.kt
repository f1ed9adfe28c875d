/*
 * Defines four Animation.AnimationListener classes whose callbacks all have empty bodies. Each can
 * be passed where a listener is required without changing how an animation runs. They share no
 * state and need no order of calls.
 */
package com.dravetec.components.card.ott

import android.view.animation.Animation

/** The focus scale animations of a TV card need nothing done at their start, end or repeat. */
class FocusGainedAnimationListener : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {}

    override fun onAnimationRepeat(animation: Animation?) {}
}

/**
 * Has the same empty callbacks as FocusGainedAnimationListener; only the type differs, so each
 * focus animation can take its own listener class.
 */
class FocusLostAnimationListener : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {}

    override fun onAnimationRepeat(animation: Animation?) {}
}

class FocusInAnimationListener : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {}

    override fun onAnimationRepeat(animation: Animation?) {}
}

class FocusOutAnimationListener : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {}

    override fun onAnimationRepeat(animation: Animation?) {}
}
