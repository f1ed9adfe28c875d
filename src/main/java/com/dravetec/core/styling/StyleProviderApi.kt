package com.dravetec.core.styling

import com.dravetec.core.styling.model.entity.BackgroundStyle
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.StyleEntity
import com.dravetec.core.styling.model.entity.TextStyle
import io.reactivex.rxjava3.core.Completable

/**
 * Loads the style sheet and looks styles up in it by key.
 */
interface StyleProviderApi {
    fun loadStyles(region: String?, configUrl: String?): Completable

    fun findStyleEntity(style: String?): StyleEntity?

    fun findBackgroundStyle(style: String?): BackgroundStyle?

    fun findButtonStyle(style: String): ButtonStyle?

    fun findTextStyle(style: String?): TextStyle?

    fun getComponentStyles(component: String): Map<String, String>?
}

/**
 * The start-up chain loads the styles through this name.
 */
typealias StylingRepository = StyleProviderApi

/**
 * The loaded style sheet, as the app's definitions name it.
 */
typealias Styling = StyleProviderApi
