/*
 * Maps a FieldDto to a TextInputModel, passing the secure flag through and using an empty title
 * when the text fields or title are missing.
 */
package com.dravetec.login.mappers

import com.dravetec.components.text_input.model.TextInputModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.FieldDto

class TextInputMapper : Mapper<FieldDto, TextInputModel>() {
    override fun FieldDto.fromDto(): TextInputModel {
        val secure = this.secure
        val inputTitle = this.textFields?.title ?: ""
        return TextInputModel(title = inputTitle, isSecure = secure)
    }
}
