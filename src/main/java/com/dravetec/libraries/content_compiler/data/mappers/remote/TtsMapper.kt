/*
 * Copies the speech text of a remote text-to-speech entry into a TtsModel, with nothing else
 * carried across.
 */
package com.dravetec.libraries.content_compiler.data.mappers.remote

import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.content_compiler.data.models.TtsModel
import com.dravetec.libraries.content_compiler.data.source.remote.models.ContentCompilerTTS

class TtsMapper : Converter<ContentCompilerTTS, TtsModel> {

    override fun ContentCompilerTTS.toModel(): TtsModel {
        // TextFieldsMapper reads qrCode's speech text directly instead of calling this mapper.
        return TtsModel(
            speechText = speechText
        )

    }
}
