/*
 * Carries a text input's display data; secure entry defaults to false and descriptions to null.
 */
package com.dravetec.components.text_input.model

data class TextInputModel(
    val title: String?,
    val isSecure: Boolean? = false,
    val contentDescriptionHidePasswordButton: String? = null,
    val contentDescriptionEditText: String? = null
)
