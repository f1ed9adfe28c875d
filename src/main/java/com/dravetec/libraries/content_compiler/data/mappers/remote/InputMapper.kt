/*
 * Builds a FieldDto from one remote input, copying its secure flag and converting its nested text
 * fields through a new TextFieldsMapper.
 */
package com.dravetec.libraries.content_compiler.data.mappers.remote

import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.content_compiler.data.models.FieldDto
import com.dravetec.libraries.content_compiler.data.source.remote.models.ContentCompilerInput

class InputMapper: Converter <ContentCompilerInput, FieldDto> {

    override fun ContentCompilerInput.toModel(): FieldDto {
        // secure is passed by position, so it binds to FieldDto's first constructor parameter.
        return FieldDto(
            secure,
            textFields = TextFieldsMapper().convertOrNull(textFields)
        )
    }

}
