/*
 * A keyed setting: its id, name and value, all optional.
 */
package com.dravetec.libraries.content_compiler.data.models

data class KeysModel(
    val keyId: String?,
    val keyName: String?,
    val value: String?,
)
