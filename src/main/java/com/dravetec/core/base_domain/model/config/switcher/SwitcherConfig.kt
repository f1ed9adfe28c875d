/*
 * Root holder for a nullable list of networks, each carrying its own environments.
 */
package com.dravetec.core.base_domain.model.config.switcher

data class SwitcherConfig(
    val networks: List<Network>?,
)
