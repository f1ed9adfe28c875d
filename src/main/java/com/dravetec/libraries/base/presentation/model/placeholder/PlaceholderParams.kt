/*
 * Pairs an integer image placeholder with remotely supplied ConfigSettings placeholders so both
 * travel as one value.
 */
package com.dravetec.libraries.base.presentation.model.placeholder

import com.dravetec.core.base_domain.model.config.ConfigSettings

data class PlaceholderParams(
    val imagePlaceholder: Int,
    val remotePlaceholders: ConfigSettings
)
