package com.dravetec.libraries.content_compiler.data.models

/** A toggle's labels while selected and while deselected. */
data class ToggleStateModel(
    val selectedText: String?,
    val deselectedText: String?,
)
