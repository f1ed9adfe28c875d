/*
 * A received title with its spoken text.
 */
package com.dravetec.libraries.content_compiler.data.source.remote.models

data class ContentCompilerText(
    val title: String?,
    val tts: ContentCompilerTTS?,
)
