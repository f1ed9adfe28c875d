/*
 * Holds the home page's content module, localized resources and programs keyed by Long id in one
 * value, each of which may be null.
 */
package com.dravetec.compose_layout_mobile.home.domain.model

import com.dravetec.core.message.AmcnResources
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.epg.data.entities.Program

data class MemberHomeDTO(
    val module: ContentModel?,
    val amcnResources: AmcnResources?,
    val programs: Map<Long, Program>?
)
