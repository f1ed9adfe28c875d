package com.dravetec.core.base_domain.model.config

/**
 * Page settings a screen's content is mapped with.
 */
class ConfigSettings(val placeholderImage: String? = null)
