/*
 * Sends a TV subscription card through a Parcel: writeToParcel writes title, the two subtitles,
 * button, hasDivider and ttsModel as one list, and CREATOR casts each position back in that same
 * order.
 */
package com.dravetec.components.card.model

import android.os.Parcel
import com.dravetec.base.common.TTSModel
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.text.model.TextModel

/**
 * A TV subscription card: a title, two subtitles, a button and an optional divider.
 */
data class OttSubscriptionCardModel(
    val title: TextModel? = null,
    val subtitle1: TextModel? = null,
    val subtitle2: TextModel? = null,
    val button: ButtonModel? = null,
    val hasDivider: Boolean? = null,
    val ttsModel: TTSModel? = null,
) : BaseOttCardModel() {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeList(listOf(title, subtitle1, subtitle2, button, hasDivider, ttsModel))

    companion object {
        @JvmField
        val CREATOR = ottCardCreator {
            // Position 4 is cast to Boolean?, so null, true and false for hasDivider all survive
            // the round trip as three separate states; a card with no divider value reads back as
            // null, not false.
            OttSubscriptionCardModel(it[0] as TextModel?, it[1] as TextModel?, it[2] as TextModel?, it[3] as ButtonModel?, it[4] as Boolean?, it[5] as TTSModel?)
        }
    }
}
