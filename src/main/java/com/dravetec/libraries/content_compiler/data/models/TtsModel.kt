/*
 * The text to be spoken for an element, possibly missing.
 */
package com.dravetec.libraries.content_compiler.data.models

data class TtsModel(
    val speechText: String?,
)
