package com.dravetec.microapp.explore.model

import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.text.model.TextModel

/**
 * Both fields may be null; callers must handle an absent logo.
 */
data class ToolbarLogoModel(
    val imageBar: ImageModel?,
    val textBar: TextModel?
)
