/*
 * Describes one tab and carries it across a Parcel field by field. writeToParcel and
 * createFromParcel must handle the same eight fields in the same order: a string, Serializables,
 * Parcelables and an int flag. TabSize travels as a Serializable.
 */
package com.dravetec.components.tabBar.model

import android.os.Parcel
import android.os.Parcelable
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.base.common.Callback
import com.dravetec.base.common.TTSModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel

/**
 * One tab of a tab bar: its name (to find it), text, speech text, click analytics, size, the route of its page
 * and the callback its page loads its content from.
 */
data class TabItem(
    val name: String? = null,
    val textModel: TextModel? = null,
    val ttsModel: TTSModel? = null,
    val analyticsMetadata: AnalyticsMetadataModel? = null,
    val clickable: Boolean = true,
    val size: TabSize? = null,
    val route: NavigationRouteModel? = null,
    val callback: Callback? = null,
) : Parcelable {
    /** A fixed tab size and its padding, in px. */
    data class TabSize(
        val width: Int,
        val height: Int,
        val paddingLeft: Int = 0,
        val paddingTop: Int = 0,
        val paddingRight: Int = 0,
        val paddingBottom: Int = 0,
    ) : java.io.Serializable

    override fun describeContents(): Int = 0

    /**
     * Writes in the order createFromParcel reads. Changing one without the other misreads every
     * later field. textModel goes as a Serializable, so its transient styles arrive null on the
     * other side.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeSerializable(textModel)
        dest.writeParcelable(ttsModel, flags)
        dest.writeParcelable(analyticsMetadata, flags)
        // Stored as 1 or 0 and read back as true for any nonzero value.
        dest.writeInt(if (clickable) 1 else 0)
        dest.writeSerializable(size)
        dest.writeParcelable(route, flags)
        dest.writeParcelable(callback, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TabItem> = object : Parcelable.Creator<TabItem> {
            override fun createFromParcel(parcel: Parcel): TabItem {
                // The same loader, this class's own, is used for every nested Parcelable read
                // below.
                val loader = TabItem::class.java.classLoader
                return TabItem(
                    name = parcel.readString(),
                    textModel = parcel.readSerializable() as TextModel?,
                    ttsModel = parcel.readParcelable(loader),
                    analyticsMetadata = parcel.readParcelable(loader),
                    clickable = parcel.readInt() != 0,
                    size = parcel.readSerializable() as TabSize?,
                    route = parcel.readParcelable(loader),
                    callback = parcel.readParcelable(loader),
                )
            }

            override fun newArray(size: Int): Array<TabItem?> = arrayOfNulls(size)
        }
    }
}
