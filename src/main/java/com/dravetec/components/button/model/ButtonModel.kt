package com.dravetec.components.button.model

import android.os.Parcel
import android.os.Parcelable
import com.dravetec.base.common.TTSModel
import com.dravetec.components.downloads.model.DownloadComponentModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.routing.NavigationRouteModel

/**
 * A button's caption, icon, where a click navigates and what it reports. Parcel order is text,
 * icon, navigationRoute, analyticsMetadata, tts, size, onModel, offModel, downloadModel. A checkbox button shows onModel when checked and offModel otherwise; a download button carries its downloadModel. A button without a route navigates nowhere. Whether the button is enabled is not parcelled.
 */
data class ButtonModel(
    val text: String = "",
    var icon: IconModel? = null,
    val navigationRoute: NavigationRouteModel? = null,
    val analyticsMetadata: AnalyticsMetadataModel? = null,
    val tts: TTSModel? = null,
    val size: ButtonSize? = null,
    val onModel: ButtonModel? = null,
    val offModel: ButtonModel? = null,
    val downloadModel: DownloadComponentModel? = null,
    val enabled: Boolean = true,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeSerializable(icon)
        dest.writeValue(navigationRoute)
        dest.writeValue(analyticsMetadata)
        dest.writeValue(tts)
        dest.writeSerializable(size)
        dest.writeParcelable(onModel, flags)
        dest.writeParcelable(offModel, flags)
        dest.writeParcelable(downloadModel, flags)
    }

    override fun describeContents(): Int = 0

    /** Whether the content this button adds to the watch list is in it; a pair then shows its toggled state (selected). */
    var isInWatchlist: Boolean = false
        set(value) {
            field = value
            onModel?.selected = value
        }

    /** Whether a screen hides this button (the downloads screen's find-more button reads it): the button's enabled flag. */
    val isVisible: Boolean? get() = enabled

    /** The key a view keeps for the model it shows (the animated button records it); unset by default. */
    var key: String? = null

    val analytics: AnalyticsMetadataModel? get() = analyticsMetadata

    /** The variant shown while the button is on, and the one shown while it is off. */
    fun selectedVariant(): ButtonModel? = onModel

    /** The button's default state and its toggled state, which shows while selected. */
    val defaultModel: ButtonModel? get() = offModel
    val toggled: ButtonModel? get() = onModel
    var selected: Boolean = false

    fun unselectedVariant(): ButtonModel? = offModel ?: this

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ButtonModel> = object : Parcelable.Creator<ButtonModel> {
            override fun createFromParcel(parcel: Parcel): ButtonModel {
                val loader = ButtonModel::class.java.classLoader
                return ButtonModel(
                    text = parcel.readString().orEmpty(),
                    icon = parcel.readSerializable() as IconModel?,
                    navigationRoute = parcel.readValue(loader) as NavigationRouteModel?,
                    analyticsMetadata = parcel.readValue(loader) as AnalyticsMetadataModel?,
                    tts = parcel.readValue(loader) as TTSModel?,
                    size = parcel.readSerializable() as ButtonSize?,
                    onModel = parcel.readParcelable(loader),
                    offModel = parcel.readParcelable(loader),
                    downloadModel = parcel.readParcelable(loader),
                )
            }

            override fun newArray(size: Int): Array<ButtonModel?> = arrayOfNulls(size)
        }
    }
}

/**
 * A fixed button size in px.
 */
data class ButtonSize(val width: Int, val height: Int) : java.io.Serializable
