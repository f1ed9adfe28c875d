package com.dravetec.components.card.model

import android.os.Parcel
import com.dravetec.base.common.TTSModel
import com.dravetec.components.text.model.TextModel

/**
 * A TV info card: a title and its value, styled by the style named styleName.
 */
data class OttInfoCardModel(
    val title: TextModel? = null,
    val value: TextModel? = null,
    val styleName: String? = null,
    val ttsModel: TTSModel? = null,
) : BaseOttCardModel() {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeList(listOf(title, value, styleName, ttsModel))

    companion object {
        @JvmField
        val CREATOR = ottCardCreator { OttInfoCardModel(it[0] as TextModel?, it[1] as TextModel?, it[2] as String?, it[3] as TTSModel?) }
    }
}
