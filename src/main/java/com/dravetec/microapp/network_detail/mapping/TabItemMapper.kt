/*
 * Turns a content record into a tab item: the title becomes the tab text and the record id becomes
 * the tab name. Analytics join the record metadata with the metadata given to the constructor.
 */
package com.dravetec.microapp.network_detail.mapping

import com.dravetec.base.common.Callback
import com.dravetec.components.tabBar.model.TabItem
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel

class TabItemMapper(private val analyticsMetadata: AnalyticsMetadataModel?) : Mapper<ContentModel, TabItem>() {
    override fun ContentModel.fromDto(): TabItem {
        // If the callback mapping gives null, an all-null Callback is put in its place, so each
        // tab item has a non-null callback object.
        return TabItem(
            textModel = TextModel(
                text = details?.textFields?.title,
            ),
            name = id,
            analyticsMetadata = AnalyticsMetadataModel(
                details?.metadata,
                analyticsMetadata,
            ),
            callback = CallbackMapper().convertNullable(callback) ?: Callback(null, null, null),
        )
    }
}
