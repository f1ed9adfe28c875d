package com.dravetec.libraries.base.presentation

/**
 * View state that carries updated text.
 */
open class UpdatedTextState(val updatedText: String) : PresentationState()
