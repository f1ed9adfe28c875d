package com.dravetec.data

import com.dravetec.core.CoreProvider
import com.dravetec.core.styling.StylingManager

/**
 * Hands the feature modules, which run their own Koin, the data layer's shared instances.
 */
object DataProvider {
    fun provideStylingManager(): StylingManager = CoreProvider.stylingManager
}
