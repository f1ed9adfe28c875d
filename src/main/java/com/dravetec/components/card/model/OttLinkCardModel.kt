/*
 * Sends a TV link card through a Parcel: writeToParcel writes title, icon and ttsModel as one
 * list, and CREATOR casts the positions back in that order.
 */
package com.dravetec.components.card.model

import android.os.Parcel
import com.dravetec.base.common.TTSModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.components.text.model.TextModel

/**
 * A TV link card: a title with an optional icon.
 */
data class OttLinkCardModel(
    val title: TextModel = TextModel(),
    val icon: IconModel? = null,
    val ttsModel: TTSModel? = null,
) : BaseOttCardModel() {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeList(listOf(title, icon, ttsModel))

    companion object {
        @JvmField
        val CREATOR = ottCardCreator { OttLinkCardModel(it[0] as TextModel, it[1] as IconModel?, it[2] as TTSModel?) }
    }
}
