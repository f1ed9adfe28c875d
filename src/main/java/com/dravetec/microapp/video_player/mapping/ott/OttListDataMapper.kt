package com.dravetec.microapp.video_player.mapping.ott

import com.dravetec.components.list_of_lists.ott.model.ListModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.base_domain.model.config.ConfigSettings
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.microapp.video_player.mapping.mobile.MobileImageCardMapper

/**
 * The end card's list for the TV player: its headline and its cards, each with the list's
 * analytics as parent.
 */
class OttListDataMapper(
    private val placeholders: ConfigSettings?,
    private val defaultImageResId: Int,
) : Mapper<ContentModel, ListModel>() {
    override fun ContentModel.fromDto(): ListModel = ListModel(
        title = details?.headLines?.headline1?.text ?: details?.title,
        items = MobileImageCardMapper(placeholders, defaultImageResId, details?.metadata ?: AnalyticsMetadataModel())
            .convertNullableList(children) ?: emptyList(),
    )
}
