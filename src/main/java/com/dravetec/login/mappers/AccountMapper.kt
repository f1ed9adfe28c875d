/*
 * Builds a ForgotPasswordModel from a content page by picking its first ACCOUNT-type child and
 * reading that child's title, description, first input and two buttons looked up by fixed keys.
 * Page-level metadata goes into the result and into every button's analytics data.
 */
package com.dravetec.login.mappers

import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.models.ModuleType
import com.dravetec.login.model.ForgotPasswordModel

class AccountMapper : Mapper<ContentModel, ForgotPasswordModel>() {

    override fun ContentModel.fromDto(): ForgotPasswordModel {
        // Throws when the page has no children or none has the ACCOUNT type, so the mapping fails
        // instead of returning a partial model.
        val accountModel =
            this.children?.firstOrNull { it.type == ModuleType.ACCOUNT.type } ?: throw Exception("No such ${ModuleType.ACCOUNT.type} children")
        val metadata = this.details?.metadata ?: AnalyticsMetadataModel()
        val analyticsMetadata = AnalyticsMetadataModel(this.details?.metadata, metadata)

        val head = TextModel(accountModel.details?.textFields?.title ?: "")
        val body = TextModel(accountModel.details?.textFields?.description ?: "")

        // Only the first input is read; getOrNull gives null instead of an index error when the
        // list is empty.
        val inputEditModel = TextInputMapper().convertNullable(accountModel.details?.inputs?.getOrNull(0))

        val login = ButtonMapper(analyticsMetadata).convertNullable(accountModel.details?.buttons?.get(LOGIN_BUTTON))
        val help = ButtonMapper(analyticsMetadata).convertNullable(accountModel.details?.buttons?.get(HELP_BUTTON))
        return ForgotPasswordModel(
            title = head,
            description = body,
            email = inputEditModel,
            actionButton = login,
            helpButton = help,
            metadata = metadata
        )
    }


    companion object {
        private const val LOGIN_BUTTON = "login_button"
        private const val HELP_BUTTON = "login_help_button"
    }
}
