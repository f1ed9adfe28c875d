/*
 * Builds an EmailCaptureModel from the ContentModel's ACCOUNT module. Input fields come from that
 * module's inputs by position, and buttons from its buttons map by key. Every button is mapped by
 * one ButtonDtoMapper that carries the content-level analytics, so all buttons share the same
 * parent metadata.
 */
package com.dravetec.create.mapper

import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.message.AmcnResources
import com.dravetec.create.model.EmailCaptureModel
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.models.ModuleType

class EmailCaptureMapper(
    val amcnResources: AmcnResources
): Mapper<ContentModel, EmailCaptureModel>() {

    override fun ContentModel.fromDto(): EmailCaptureModel {
        // A ContentModel without an ACCOUNT module fails the whole mapping with an Exception
        // instead of returning a partial model.
        val content = findModule(ModuleType.ACCOUNT.type)
            ?: throw Exception("No such ${ModuleType.ACCOUNT.type}children")
        // If details or its metadata is null, the model falls back to an empty
        // AnalyticsMetadataModel.
        val analytics = details?.metadata ?: AnalyticsMetadataModel()
        val buttonMapper = ButtonDtoMapper(
            AnalyticsMetadataModel(details?.metadata, analytics)
        )
        // Newlines become spaces, so "Log\nin" is shown as "Log in".
        val title = TextModel(
            text = content.details?.title?.replace("\n", " ")
        )
        val textInputMapper = TextInputMapper()
        // Index 0 is the email field and index 1 is the password field. getOrNull leaves a field
        // null when there are fewer inputs. copy then replaces only the content description with a
        // localized string.
        val emailField = textInputMapper.convertNullable(
            dto = content.details?.inputs?.getOrNull(0)
        )?.copy(
            contentDescriptionEditText = amcnResources.getTitleM15("email_capture_title")
        )
        val passwordField = textInputMapper.convertNullable(
            dto = content.details?.inputs?.getOrNull(1)
        )?.copy(
            contentDescriptionEditText = amcnResources.getTitleM15("password_capture_hint_label")
        )
        // A missing key returns null from get, and that null is what reaches convertNullable.
        val loginButton = buttonMapper.convertNullable(
            dto = content.details?.buttons?.get("login_button")
        )
        val loginHelpButton = buttonMapper.convertNullable(
            dto = content.details?.buttons?.get("login_help_button")
        )
        // The logo is always created, even when the default image url is null.
        val logo = ImageModel(
            url = content.details?.images?.default
        )
        val newsletterCheckbox = buttonMapper.convertNullable(
            dto = content.details?.buttons?.get("email_newsletter_checkbox_button")
        )
        // helpText and newsletterOptIn are not set here, so they keep their defaults of null and
        // false.
        return EmailCaptureModel(
            title = title,
            emailField = emailField,
            passwordField = passwordField,
            loginButton = loginButton,
            loginHelpButton = loginHelpButton,
            logo = logo,
            newsletterCheckbox = newsletterCheckbox,
            analytics = analytics,
        )
    }

    companion object
}
