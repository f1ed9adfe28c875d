/*
 * Nested config holders: a container names a section, and a section holds its settings; each
 * accessor returns its property unchanged.
 */
package com.dravetec.core.base_domain.model.config

class ConfigContainer(val displayName: String? = null, val configSection: ConfigSection? = null) {
    fun configSection(): ConfigSection? = configSection
}

class ConfigSection(val name: String? = null, val settings: ConfigSettings? = null) {
    fun configSettings(): ConfigSettings? = settings
}
