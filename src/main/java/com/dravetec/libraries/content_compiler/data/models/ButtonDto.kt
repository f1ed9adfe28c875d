/*
 * A mapped button, plus an optional button for its toggled state and an optional pair of channel
 * actions, both null by default.
 */
package com.dravetec.libraries.content_compiler.data.models

import com.dravetec.core.analytics.model.AnalyticsMetadataModel

data class ButtonDto @JvmOverloads constructor(
    val type: String?,
    val title: String?,
    val icon: String?,
    val action: String?,
    val navigation: NavigationModel?,
    val analyticsMetadata: AnalyticsMetadataModel?,
    val tts: TtsModel?,
    val toggled: ButtonDto? = null,
    val channels: ChannelPair? = null,
)
