package com.dravetec.libraries.content_compiler.data.source.remote.models

data class ContentCompilerButton(
    val type: String?,
    val title: String?,
    val icon: String?,
    val action: String?,
    val navigation: ContentCompilerNavigation?,
    val metadata: ContentCompilerMetadata?,
    val tts: ContentCompilerTTS?,
    /** What a toggle button (a watch list button) shows once selected. */
    val toggled: ContentCompilerButton? = null,
    /** A checkbox's two states: what it shows checked, then unchecked. */
    val channels: List<ContentCompilerButton>? = null,
)
