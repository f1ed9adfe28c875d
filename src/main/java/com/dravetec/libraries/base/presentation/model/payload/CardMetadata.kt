/*
 * Bundles optional routing, analytics and list-position data for a card; every field defaults to
 * null when not supplied.
 */
package com.dravetec.libraries.base.presentation.model.payload

import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.routing.NavigationRouteModel

data class CardMetadata(
    val navigationRouteModel: NavigationRouteModel? = null,
    val analyticsMetadataModel: AnalyticsMetadataModel? = null,
    val listInteractionMetadata: ListInteractionMetadata? = null,
)
