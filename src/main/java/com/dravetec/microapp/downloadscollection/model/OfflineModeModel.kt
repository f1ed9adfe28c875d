/*
 * Carries an optional badge, message resources and download count for offline mode, all defaulting
 * to null; its analytics metadata is always null.
 */
package com.dravetec.microapp.downloadscollection.model

import com.dravetec.components.badge.model.BadgeModel
import com.dravetec.core.analytics.model.AnalyticsData
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.message.AmcnResources

data class OfflineModeModel(
    val topLeftBadge: BadgeModel? = null,
    val messages: AmcnResources? = null,
    val downloadCount: Int? = null
) : AnalyticsData() {
    override val metadata: AnalyticsMetadataModel? get() = null
}
