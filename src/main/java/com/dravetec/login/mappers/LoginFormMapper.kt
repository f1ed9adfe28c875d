/*
 * Builds the login screen model from a content page's first ACCOUNT-type child: its title, email
 * and password inputs, three buttons looked up by fixed keys and an optional background image.
 * Resources supply the content descriptions for the two inputs.
 */
package com.dravetec.login.mappers

import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.message.AmcnResources
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.models.ModuleType
import com.dravetec.login.model.LoginModel

class LoginFormMapper(
    private val resources: AmcnResources
) : Mapper<ContentModel, LoginModel>() {

    override fun ContentModel.fromDto(): LoginModel {
        // Throws when the page has no children or none has the ACCOUNT type, the same rule
        // AccountMapper applies.
        val accountModel =
            this.children?.firstOrNull { it.type == ModuleType.ACCOUNT.type } ?: throw Exception("No such ${ModuleType.ACCOUNT.type}children")
        val metadata = this.details?.metadata ?: AnalyticsMetadataModel()
        val analyticsData = AnalyticsMetadataModel(this.details?.metadata, metadata)
        val head = TextModel(accountModel.details?.textFields?.title ?: "")
        // Input 0 is treated as the email and input 1 as the password; the content description is
        // copied in only when conversion yields a model.
        val emailField =
            TextInputMapper().convertNullable(accountModel.details?.inputs?.getOrNull(0))?.copy(contentDescriptionEditText = resources.getTitleM15("enter_email"))
        val passwordField =
            TextInputMapper().convertNullable(accountModel.details?.inputs?.getOrNull(1))?.copy(contentDescriptionEditText = resources.getTitleM15("enter_password"))
        // All three buttons share the same analytics data; a key absent from the buttons lookup is
        // passed on as null.
        val login = ButtonMapper(analyticsData).convertNullable(accountModel.details?.buttons?.get(LOGIN_BUTTON))
        val help = ButtonMapper(analyticsData).convertNullable(accountModel.details?.buttons?.get(HELP_BUTTON))
        val forgot = ButtonMapper(analyticsData).convertNullable(accountModel.details?.buttons?.get(FORGOT_BUTTON))

        // The background image is built only when the images' default value is present.
        return LoginModel(
            title = head,
            email = emailField,
            password = passwordField,
            signInButton = login,
            helpButton = help,
            forgotPasswordButton = forgot,
            backgroundImage = accountModel.details?.images?.default?.let { ImageModel(it) },
            metadata = metadata
        )
    }

    companion object {
        private const val LOGIN_BUTTON = "login_button"
        private const val HELP_BUTTON = "login_help_button"
        private const val FORGOT_BUTTON = "forgot_button"
    }
}
