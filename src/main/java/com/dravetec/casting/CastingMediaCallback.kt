package com.dravetec.casting

interface CastingMediaCallback {
    fun onCastingMediaLoaded()
}
