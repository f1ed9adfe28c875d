package com.dravetec.libraries.configs.data.source.model

import kotlinx.serialization.Serializable

/** The environment switcher's list: each network with the environments it can point at. */
@Serializable
data class SwitcherConfigModel(
    val networks: List<NetworkModel>? = null,
) {
    @Serializable
    data class NetworkModel(
        val name: String? = null,
        val alias: String? = null,
        val environments: List<EnvironmentModel>? = null,
    )

    @Serializable
    data class EnvironmentModel(
        val name: String? = null,
        val configUrl: String? = null,
        val alias: String? = null,
        val default: Boolean = false,
    )
}
