/*
 * Names a network and its nullable list of environments; every field may be null.
 */
package com.dravetec.core.base_domain.model.config.switcher

data class Network(
    val name: String?,
    val alias: String?,
    val environments: List<Environment>?,
)
