/*
 * The named deployment environments; fromName maps a name string to its object, and isQa tests for
 * the QA environment.
 */
package com.dravetec.core.environment

sealed class Environment2(val name: String) {
    object Dev : Environment2("dev")
    object Qa : Environment2("qa")
    object Stage : Environment2("stage")
    object Prod : Environment2("prod")

    companion object {
        /**
         * Both null and an unrecognised name resolve to Prod, so an empty or mistyped setting
         * selects production.
         */
        fun fromName(value: String?): Environment2 =
            when (value) {
                "dev" -> Dev
                "qa" -> Qa
                "stage" -> Stage
                "prod" -> Prod
                else -> Prod
            }
    }

    val isQa: Boolean
        get() = this == Qa
}
