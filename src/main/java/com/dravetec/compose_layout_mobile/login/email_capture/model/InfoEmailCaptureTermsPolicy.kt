/*
 * Holds the text pieces of the email capture terms and privacy notice, each empty unless set.
 */
package com.dravetec.compose_layout_mobile.login.email_capture.model

data class InfoEmailCaptureTermsPolicy(
    val starInfo: String = "",
    val terms: String = "",
    val privacy: String = "",
    val cookie: String = "",
    val end: String = ""
)
