/*
 * Wraps a fragment in a no-argument function that always returns that same fragment.
 */
package com.dravetec.microapp.video_player.player

import androidx.fragment.app.Fragment

internal class VideoPlayerComponentViewModel1(private val fragment: Fragment) :
    kotlin.jvm.internal.Lambda<Fragment>(0), () -> Fragment {
    override fun invoke(): Fragment = fragment
}
