/*
 * Holds the email-capture page state: a first-login flag, localized resources and a content module
 * that may be null.
 */
package com.dravetec.compose_layout_mobile.login.email_capture.domain.model

import com.dravetec.core.message.AmcnResources
import com.dravetec.libraries.content_compiler.data.models.ContentModel

data class EmailCaptureDTO(
    val firstTimeLoggingIn: Boolean,
    val amcnResources: AmcnResources,
    val module: ContentModel?,
)
