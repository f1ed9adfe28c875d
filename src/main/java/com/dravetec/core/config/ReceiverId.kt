/*
 * Holds prod, QA and dev receiver IDs; each one not passed defaults to an empty string.
 */
package com.dravetec.core.config

data class ReceiverId(
    val prodReceiverId: String = "",
    val qaReceiverId: String = "",
    val devReceiverId: String = "",
)
