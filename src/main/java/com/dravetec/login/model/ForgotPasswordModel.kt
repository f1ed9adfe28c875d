/*
 * Describes a forgot-password screen: an optional title, description, email input and two buttons,
 * plus the analytics metadata every screen model carries.
 */
package com.dravetec.login.model

import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.components.text_input.model.TextInputModel
import com.dravetec.core.analytics.model.AnalyticsData
import com.dravetec.core.analytics.model.AnalyticsMetadataModel

/**
 * Each UI part is nullable, so any element may be absent; only metadata is required, as it
 * overrides AnalyticsData's member.
 */
data class ForgotPasswordModel(
    val title: TextModel?,
    val description: TextModel?,
    val email: TextInputModel?,
    val actionButton: ButtonModel?,
    val helpButton: ButtonModel?,
    override val metadata: AnalyticsMetadataModel
) : AnalyticsData()
