package com.dravetec.components.downloads.model

import android.os.Parcel
import android.os.Parcelable
import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.ButtonStyle
import java.io.Serializable

/**
 * What a download button shows for one asset. Parcel order is id, title, tts, downloadId,
 * imageUUID, initialState.
 */
data class DownloadComponentModel(
    val id: String? = null,
    val title: String? = null,
    val tts: StatesTTS? = null,
    val downloadId: String? = null,
    val imageUUID: String? = null,
    val initialState: DownloadComponentState? = null,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeSerializable(tts)
        dest.writeString(downloadId)
        dest.writeString(imageUUID)
        dest.writeSerializable(initialState)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DownloadComponentModel> = object : Parcelable.Creator<DownloadComponentModel> {
            override fun createFromParcel(parcel: Parcel) = DownloadComponentModel(
                id = parcel.readString(),
                title = parcel.readString(),
                tts = parcel.readSerializable() as StatesTTS?,
                downloadId = parcel.readString(),
                imageUUID = parcel.readString(),
                initialState = parcel.readSerializable() as DownloadComponentState?,
            )

            override fun newArray(size: Int): Array<DownloadComponentModel?> = arrayOfNulls(size)
        }
    }
}

/**
 * Spoken descriptions of the download button's states.
 */
data class StatesTTS(
    val error: String? = null,
    val loginToConfirm: String? = null,
    val locationBlock: String? = null,
    val loginToSubscribe: String? = null,
    val criticalError: String? = null,
    val activationGoTo: String? = null,
) : Serializable

/**
 * How a download button starts out.
 */
enum class DownloadComponentState {
    IDLE, TRANSITION_ON_SUCCESS
}

/**
 * The download button's state: idle (not downloaded), pending (queued or downloading), active
 * (downloaded: its file is there to play), paused or failed.
 */
sealed class DownloadButtonState {
    object IdleState : DownloadButtonState()
    object PendingState : DownloadButtonState()
    object ActiveState : DownloadButtonState()
    object PausedState : DownloadButtonState()
    data class FailedState(val reason: String? = null) : DownloadButtonState()
}

/**
 * The selector style of a download button.
 */
data class DownloadStyle(val buttonStyle: ButtonStyle? = null) {
    companion object {
        @JvmStatic
        fun create(key: String?, stylingManager: StylingManager): DownloadStyle? =
            key?.let { stylingManager.getButtonStyle(it) }?.let { DownloadStyle(it) }
    }
}
