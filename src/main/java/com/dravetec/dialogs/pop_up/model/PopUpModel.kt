/*
 * Immutable string fields for a pop-up; analyticsScreenName defaults to null.
 */
package com.dravetec.dialogs.pop_up.model

data class PopUpModel(
    val title: String?,
    val subtitle: String?,
    val description: String?,
    val status: String?,
    val analyticsScreenName: String? = null
)
