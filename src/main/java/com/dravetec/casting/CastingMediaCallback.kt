package com.dravetec.casting

interface CastingMediaCallback {
    fun onCastingMediaLoaded()

    /** The receiver could not load the media, or no cast session was there to load it. */
    fun onCastingMediaFailed() {}
}
