/*
 * Builds a download component from a content module: the id comes from details.nId, the title from
 * the download callback's endpointKey, and tts from the download states mapped by StatesTTSMapper.
 */
package com.dravetec.microapp.explore.mapping

import com.dravetec.components.downloads.model.DownloadComponentModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel

/**
 * A [Mapper] implementation for mapping [ContentModel] to a [DownloadComponentModel].
 */
class DownloadComponentMapper : Mapper<ContentModel, DownloadComponentModel>() {

    override fun ContentModel.fromDto(): DownloadComponentModel {
        return DownloadComponentModel(
            id = this.details?.nId,
            title = this.details?.downloadData?.callback?.endpointKey,
            tts = StatesTTSMapper().convertNullable(this.details?.downloadData?.statesTts),
        )
    }
}
