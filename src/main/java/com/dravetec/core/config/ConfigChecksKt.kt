/*
 * True only when platform equals "galaxy" exactly; the comparison is case-sensitive.
 */
package com.dravetec.core.config

val AppConfig.isGalaxy: Boolean
    get() = this.platform == "galaxy"
