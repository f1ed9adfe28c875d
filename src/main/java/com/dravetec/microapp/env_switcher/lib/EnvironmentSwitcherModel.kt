package com.dravetec.microapp.env_switcher.lib

import com.dravetec.core.base_domain.model.config.switcher.Environment

/**
 * Model for the list of environments.
 *
 * @property environments the list of [Environment]s
 * @property isMParticleDevModeEnabled the flag for MParticle dev mode
 * @property isAdobeStage the flag for adobe stage
 * @property isComposeForced the flag for compose being forced
 */
data class EnvironmentSwitcherModel(
    val environments: List<Environment>,
    val isMParticleDevModeEnabled: Boolean,
    val isAdobeStage: Boolean,
    val isComposeForced: Boolean
)
