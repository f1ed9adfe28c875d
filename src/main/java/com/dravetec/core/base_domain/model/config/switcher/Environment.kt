/*
 * Plain holder for one environment entry; only default is non-null.
 */
package com.dravetec.core.base_domain.model.config.switcher

data class Environment(
    val name: String?,
    val configUrl: String?,
    val alias: String?,
    val default: Boolean,
)
