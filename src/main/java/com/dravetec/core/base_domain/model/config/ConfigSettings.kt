package com.dravetec.core.base_domain.model.config

/**
 * Page settings a screen's content is mapped with: the placeholder image, and one per card image
 * shape (poster, square, wide, plain image) or placeholder type, as the screens' mappers name them,
 * and the host their images are served from.
 */
class ConfigSettings(
    val placeholderImage: String? = null,
    val poster: String? = null,
    val square: String? = null,
    val wide: String? = null,
    val image: String? = null,
    val horizontal: String? = null,
    val stacked: String? = null,
    val vertical: String? = null,
    val landscape: String? = null,
    val portrait: String? = null,
    val circle: String? = null,
    val first: String? = null,
    val second: String? = null,
    val third: String? = null,
    val fourth: String? = null,
    val firstTypePlaceholder: String? = null,
    val secondTypePlaceholder: String? = null,
    val thirdTypePlaceholder: String? = null,
    val fourthTypePlaceholder: String? = null,
    val imageBaseUrl: String? = null,
)
