package com.dravetec.libraries.auth.galaxy.di

import android.content.Context

/**
 * Gives GalaxyDiModule the app's context.
 */
fun interface ContextProvider {
    fun getContext(): Context
}
