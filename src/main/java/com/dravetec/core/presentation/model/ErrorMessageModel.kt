/*
 * Error message fields, each with a default, so ErrorMessageModel() builds with no arguments;
 * title and message start empty and the rest start null or false.
 */
package com.dravetec.core.presentation.model

data class ErrorMessageModel(
    val title : String = "",
    val message : String = "",
    val subMessage: String? = null,
    val buttonCaption: String? = null,
    val throwable: Throwable? = null,
    val isShowSupportLink: Boolean = false,
    val clickableSpanPattern: String? = null
)
