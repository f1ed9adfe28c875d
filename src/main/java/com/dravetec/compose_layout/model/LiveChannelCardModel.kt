/*
 * Extends the base card data with an optional Program. Each overridden property is passed straight
 * to CardModelBase, so the inherited cacheKey reads the same module and metadata.
 */
package com.dravetec.compose_layout.model

import com.dravetec.libraries.base.presentation.model.payload.ListInteractionMetadata
import com.dravetec.libraries.base.presentation.model.placeholder.PlaceholderParams
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.epg.data.entities.Program

data class LiveChannelCardModel(
    override val module: ContentModel,
    override val placeholderParams: PlaceholderParams,
    override val listInteractionMetadata: ListInteractionMetadata?,
    val program: Program?,
) : CardModelBase(module, placeholderParams, listInteractionMetadata)
