/*
 * Maps a remote setting entry to a KeysModel, renaming id to keyId, settingName to keyName and
 * settingValue to value, with no other change.
 */
package com.dravetec.libraries.content_compiler.data.mappers.remote

import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.content_compiler.data.models.KeysModel
import com.dravetec.libraries.content_compiler.data.source.remote.models.ContentCompilerKeys

internal class KeysMapper : Converter<ContentCompilerKeys, KeysModel> {
    override fun convertItem(item: ContentCompilerKeys): KeysModel {
        return KeysModel(
            keyId = item.id,
            keyName = item.settingName,
            value = item.settingValue,
        )
    }
}
