package com.dravetec.core.base_domain.model.config

/**
 * A message the config asks the app to show, e.g. an update prompt.
 */
class ConfigMessage(val title: String? = null, val message: String? = null, val url: String? = null)
