/*
 * Holds the email capture screen's state: its texts, the nested terms notice, an optional message
 * and a loading flag, defaulting to empty, null or false.
 */
package com.dravetec.compose_layout_mobile.login.email_capture.model

import com.dravetec.libraries.components.mobile.presentation.base.MobileMessage

data class MarketingEmailCaptureModel(
    val titlePage: String = "",
    val detailsPage: String = "",
    val message: MobileMessage? = null,
    val email: String = "",
    val placeHolderEmailText: String = "",
    val submitButton: String = "",
    val skip: String = "",
    val loading: Boolean = false,
    val info: InfoEmailCaptureTermsPolicy = InfoEmailCaptureTermsPolicy(),
    val emailErrorMessage: String = ""
)
