package com.dravetec.compose_layout.model

import com.dravetec.libraries.base.presentation.model.payload.ListInteractionMetadata
import com.dravetec.libraries.base.presentation.model.placeholder.PlaceholderParams
import com.dravetec.libraries.content_compiler.data.models.ContentModel

open class CardModelBase(
    open val module: ContentModel,
    open val placeholderParams: PlaceholderParams,
    open val listInteractionMetadata: ListInteractionMetadata?
) {

    /**
     * Joins card position, collection position and card id with underscores; missing values render
     * as "null", e.g. position 3 with no payload gives "3_null_null". The payload is the module's
     * analytics metadata: its content index and content id.
     */
    internal val cacheKey: String
        get() {
            val cardPosition = listInteractionMetadata?.cardPosition
            val payload = module.details?.metadata
            val collectionPosition = payload?.contentIndex
            val cardId = module.details?.metadata?.contentId
            return "${cardPosition}_${collectionPosition}_${cardId}"
        }
}
