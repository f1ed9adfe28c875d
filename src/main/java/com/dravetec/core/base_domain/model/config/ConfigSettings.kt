package com.dravetec.core.base_domain.model.config

/**
 * Page settings a screen's content is mapped with: the placeholder image, and one per card image
 * shape (poster, square, wide, plain image).
 */
class ConfigSettings(
    val placeholderImage: String? = null,
    val poster: String? = null,
    val square: String? = null,
    val wide: String? = null,
    val image: String? = null,
)
