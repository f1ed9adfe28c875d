/*
 * Builds the sign-out confirmation dialog from the "sign_out_confirmation" module's title,
 * description and button titles, or returns the default dialog model when that module is absent.
 */
package com.dravetec.microapp.settings.mapping

import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.microapp.settings.model.LogOutDialogModel

class SignOutDialogMapper : Mapper<ContentModel, LogOutDialogModel>() {
    override fun ContentModel.fromDto(): LogOutDialogModel {
        findModule("sign_out_confirmation")?.let { component ->
            val title = TextModel(component.details?.textFields?.title ?: "")
            val message = TextModel(component.details?.textFields?.description ?: "")
            // A button exists only when its entry and title are present; otherwise it stays null,
            // while title and message fall back to empty strings.
            val positive = component.details?.buttons?.get("positive_button")?.title?.let { ButtonModel(it) }
            val negative = component.details?.buttons?.get("negative_button")?.title?.let { ButtonModel(it) }
            return LogOutDialogModel(title, message, positive, negative)
        }
        return LogOutDialogModel()
    }

    companion object
}
