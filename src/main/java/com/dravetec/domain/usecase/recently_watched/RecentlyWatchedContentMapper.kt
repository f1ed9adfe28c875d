package com.dravetec.domain.usecase.recently_watched

import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentDetailsModel
import com.dravetec.libraries.content_compiler.data.models.ContentItem
import com.dravetec.libraries.content_compiler.data.models.ContentModel

/** A bookmark as a content model: its id and type, with the progress bar shown while it is in progress. */
class RecentlyWatchedContentMapper : Mapper<ContentItem, ContentModel>() {
    override fun ContentItem.fromDto(): ContentModel = ContentModel(
        type = null,
        details = ContentDetailsModel(contentType = contentType, nId = id, isProgressBarVisible = isInProgress()),
        children = null,
        id = null,
        callback = null,
    )
}
