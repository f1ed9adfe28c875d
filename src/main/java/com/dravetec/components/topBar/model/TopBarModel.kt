/*
 * Holds top bar content: an integer logo image, a logo visibility flag, action text, analytics
 * metadata and items.
 */
package com.dravetec.components.topBar.model

import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel

data class TopBarModel(
    val channelLogoImage: Int? = null,
    val showLogoInTopBar: Boolean = false,
    val actionTextModel: TextModel? = null,
    val serverMetadata: AnalyticsMetadataModel? = null,
    val items: List<TopBarItem>? = null
)
