package com.dravetec.create.mapper

import com.dravetec.components.text_input.model.TextInputModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.FieldDto

class TextInputMapper : Mapper<FieldDto, TextInputModel>() {

    /**
     * A missing hint text becomes an empty string. secure is copied as is.
     */
    override fun FieldDto.fromDto(): TextInputModel {
        return TextInputModel(
            title = textFields?.title ?: "",
            isSecure = secure,
        )
    }

}
