package com.dravetec.create.model

import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.components.text_input.model.TextInputModel
import com.dravetec.core.analytics.model.AnalyticsData
import com.dravetec.core.analytics.model.AnalyticsMetadataModel

/**
 * Every property defaults to null, or false for newsletterOptIn, so any subset can be supplied.
 * analytics is also the metadata AnalyticsData reads.
 */
class EmailCaptureModel(
    var title: TextModel? = null,
    var emailField: TextInputModel? = null,
    var passwordField: TextInputModel? = null,
    var loginButton: ButtonModel? = null,
    var helpText: TextModel? = null,
    var loginHelpButton: ButtonModel? = null,
    var logo: ImageModel? = null,
    var newsletterCheckbox: ButtonModel? = null,
    var newsletterOptIn: Boolean = false,
    var analytics: AnalyticsMetadataModel? = null,
) : AnalyticsData() {
    override val metadata: AnalyticsMetadataModel? get() = analytics
}
