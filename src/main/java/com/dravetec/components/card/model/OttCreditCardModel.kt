/*
 * Sends a TV credit card through a Parcel: writeToParcel writes title, subheadings and ttsModel as
 * one list in that order, and CREATOR casts the same three positions back.
 */
package com.dravetec.components.card.model

import android.os.Parcel
import com.dravetec.base.common.TTSModel
import com.dravetec.components.subheadings.model.SubheadingsModel
import com.dravetec.components.text.model.TextModel

/**
 * A TV credit card: a title over its subheadings.
 */
data class OttCreditCardModel(
    val title: TextModel? = null,
    val subheadings: SubheadingsModel = SubheadingsModel(),
    val ttsModel: TTSModel? = null,
) : BaseOttCardModel() {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeList(listOf(title, subheadings, ttsModel))

    companion object {
        @JvmField
        val CREATOR = ottCardCreator { OttCreditCardModel(it[0] as TextModel?, it[1] as SubheadingsModel, it[2] as TTSModel?) }
    }
}
