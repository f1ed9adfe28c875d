/*
 * Carries the downloads collection's optional title, list model and find-more button model, and
 * supplies caller-given analytics metadata by overriding the AnalyticsData member.
 */
package com.dravetec.microapp.downloadscollection.model

import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.list.model.ListModel
import com.dravetec.core.analytics.model.AnalyticsData
import com.dravetec.core.analytics.model.AnalyticsMetadataModel

data class DownloadsCollectionModel(
    val title: String?,
    val listModel: ListModel?,
    val findMoreBtnModel: ButtonModel?,
    override val metadata: AnalyticsMetadataModel?
) : AnalyticsData()
