package com.dravetec.microapp.settings.model

import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.text.model.TextModel

/**
 * Texts of the sign-out confirmation; a missing part falls back to the bundled strings.
 */
data class LogOutDialogModel(
    val title: TextModel? = null,
    val message: TextModel? = null,
    val positiveButton: ButtonModel? = null,
    val negativeButton: ButtonModel? = null,
)
