package com.dravetec.components.card.model

import android.os.Parcel
import com.dravetec.base.common.TTSModel
import com.dravetec.components.details.model.BaseDetailsModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.components.text.model.TextModel

/**
 * A TV text card (text, details text, schedule item and section cards): a title, an optional
 * subtitle, details and icon, its style key and whether its divider shows.
 */
data class OttTextCardModel(
    val title: TextModel? = null,
    val subtitle: TextModel? = null,
    val details: BaseDetailsModel? = null,
    val icon: IconModel? = null,
    val styleKey: String? = null,
    val styleId: String? = null,
    val dividerVisible: Boolean = false,
    val ttsModel: TTSModel = TTSModel(),
    override val metaData: OttMetaDataModel? = null,
) : BaseOttCardModel() {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) =
        dest.writeList(listOf(title, subtitle, details, icon, styleKey, styleId, dividerVisible, ttsModel, metaData))

    companion object {
        @JvmField
        val CREATOR = ottCardCreator {
            OttTextCardModel(it[0] as TextModel?, it[1] as TextModel?, it[2] as BaseDetailsModel?, it[3] as IconModel?,
                it[4] as String?, it[5] as String?, it[6] as Boolean, it[7] as TTSModel, it[8] as OttMetaDataModel?)
        }
    }
}
