package com.dravetec.core.styling

import android.content.Context
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.styling.model.entity.BackgroundStyle
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.StyleEntity
import com.dravetec.core.styling.model.entity.TextStyle
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Styles of the loaded sheet by key, for components and screens. A null or unknown key gives null, except
 * for text, which falls back to the default text style.
 */
class StylingManager(
    val context: Context,
    val appConfig: AppConfig,
) : KoinComponent {
    private val styleProvider: StyleProviderApi by inject()

    fun getTextStyle(key: String?): TextStyle? = styleProvider.findTextStyle(key)

    fun getButtonStyle(key: String?): ButtonStyle? = key?.let { styleProvider.findButtonStyle(it) }

    fun getStyleEntity(styleKey: String?): StyleEntity? = styleProvider.findStyleEntity(styleKey)

    fun getBackgroundStyle(key: String?): BackgroundStyle? = styleProvider.findBackgroundStyle(key)

    fun getStyleMap(styleKey: String?): Map<String, String>? = styleKey?.let { styleProvider.getComponentStyles(it) }

    fun getComponentStyles(key: String?): Map<String, String>? = getStyleMap(key)
}
