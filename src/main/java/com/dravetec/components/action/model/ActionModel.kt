/*
 * Holds the optional action and close buttons, a layout name and analytics metadata for one action
 * component; every field defaults to null.
 */
package com.dravetec.components.action.model

import com.dravetec.components.button.model.ButtonModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel

data class ActionModel(
    val actionButton: ButtonModel? = null,
    val closeButton: ButtonModel? = null,
    val layout: String? = null,
    val serverMetadata: AnalyticsMetadataModel? = null,
)
