/*
 * Tells the caller whether casting set-up finished or failed.
 */
package com.dravetec.casting

interface CastingInitCallback {
    fun onInitialized()

    fun onInitFailed()
}
