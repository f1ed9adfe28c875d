/*
 * Sends a TV network card through a Parcel as a two-item list of imageModel and ttsModel, and
 * CREATOR casts them back in that order.
 */
package com.dravetec.components.card.model

import android.os.Parcel
import com.dravetec.base.common.TTSModel
import com.dravetec.components.image.model.ImageModel

/**
 * A TV network card: the network's logo in a circle.
 */
data class OttNetworkCardModel(
    val imageModel: ImageModel? = null,
    val ttsModel: TTSModel = TTSModel(),
) : BaseOttCardModel() {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeList(listOf(imageModel, ttsModel))

    companion object {
        @JvmField
        val CREATOR = ottCardCreator { OttNetworkCardModel(it[0] as ImageModel?, it[1] as TTSModel) }
    }
}
