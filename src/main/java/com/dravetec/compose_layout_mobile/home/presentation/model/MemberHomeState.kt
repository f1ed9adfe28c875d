/*
 * Home screen state holding a loading flag, the component list to render and analytics metadata.
 * By default it is not loading and both other fields are null.
 */
package com.dravetec.compose_layout_mobile.home.presentation.model

import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.libraries.components.mobile.presentation.list.AMCNList

data class MemberHomeState(
    val isLoading: Boolean = false,
    val content: AMCNList? = null,
    val analyticsMetadataModel: AnalyticsMetadataModel? = null
)
