package com.dravetec.core.base_domain.model.config

/** Debug switches from Remote Config, by key. */
data class DebugConfig(val values: Map<String, String> = emptyMap())
