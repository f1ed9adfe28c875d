package com.dravetec.libraries.base.presentation

/**
 * View state that carries updated text.
 */
open class UpdatedTextState(open val updatedText: String) : PresentationState()
