package com.dravetec.libraries.content_compiler.data.models

import com.dravetec.core.analytics.model.AnalyticsMetadataModel

/**
 * What a button does: its label, the route it opens, its analytics, its spoken text and its icon.
 */
data class ButtonActionDto @JvmOverloads constructor(
    val text: TextDto?,
    val navigation: NavigationModel?,
    val action: String?,
    val analytics: AnalyticsMetadataModel?,
    val tts: TtsModel?,
    val icon: String? = null,
)
