package com.dravetec.libraries.components.shared.presentation.images.models

/**
 * Image shown in place of one that is not loaded yet.
 */
data class ImageModelPlaceholder(val ref: ImageRef)
