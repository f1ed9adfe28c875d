/*
 * Describes a sign-in screen: an optional title, email and password inputs, sign-in, help and
 * forgot-password buttons and a background image.
 */
package com.dravetec.login.model

import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.components.text_input.model.TextInputModel
import com.dravetec.core.analytics.model.AnalyticsData
import com.dravetec.core.analytics.model.AnalyticsMetadataModel

/**
 * All visual parts may be null and are left out when absent, while metadata must always be given
 * because it overrides AnalyticsData's member.
 */
data class LoginModel(
    val title: TextModel?,
    val email: TextInputModel?,
    val password: TextInputModel?,
    val signInButton: ButtonModel?,
    val helpButton: ButtonModel?,
    val forgotPasswordButton: ButtonModel?,
    val backgroundImage: ImageModel?,
    override val metadata: AnalyticsMetadataModel
) : AnalyticsData()
