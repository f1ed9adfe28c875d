/*
 * Tracks in-flight work for Espresso through one lazily created global CountingIdlingResource, but
 * only while idlingEnabled is true.
 */
package com.dravetec.core

import androidx.test.espresso.idling.CountingIdlingResource

object IdlingHelper {
    var idlingEnabled: Boolean = false
    private val idlingResourceLazy = lazy { CountingIdlingResource("GLOBAL") }

    fun getIdlingResource(): CountingIdlingResource = idlingResourceLazy.value

    /**
     * Each call must be paired with endWait; toggling idlingEnabled between the two leaves the
     * count unbalanced.
     */
    fun beginWait() {
        if (idlingEnabled) getIdlingResource().increment()
    }

    fun endWait() {
        if (idlingEnabled) getIdlingResource().decrement()
    }
}
