/*
 * Drives a download icon from a DownloadManager flow. bind stores the model and callbacks, sets a
 * starting state and starts observing. Attach and detach start and cancel that observation, so
 * only an attached button collects. Every state change goes through updateState, whether it comes
 * from bind, the flow or a caller; updateState swaps the icon, sets the content description and
 * tells the listener. A click reports the current state to the owner before any queueing.
 */
package com.dravetec.components.downloads

import android.content.Context
import android.util.AttributeSet
import com.dravetec.components.downloads.model.DownloadButtonState
import com.dravetec.components.downloads.model.DownloadComponentModel
import com.dravetec.components.downloads.model.DownloadComponentState
import com.dravetec.components.downloads.model.DownloadStyle
import com.dravetec.components.icon.Icon
import com.dravetec.components.icon.model.IconModel
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.downloads.DownloadManager
import com.dravetec.core.downloads.DownloadState
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * A download button: shows the icon of its download's state, reports state changes and hands clicks
 * to its owner with the state they were made in. A click on an idle button queues its title's
 * download (the download manifest at the downloads config's base URL + the title's id).
 */
open class DownloadComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Icon(context, attrs, defStyleAttr), KoinComponent {

    /**
     * Both are resolved through Koin on first access, not at construction.
     */
    private val downloads: DownloadManager<*> by inject()
    private val appConfig: AppConfig by inject()

    interface DownloadStateListener {
        fun onStateChanged(buttonState: DownloadButtonState, stateDescription: String)
    }

    var downloadModel: DownloadComponentModel? = null
        private set

    var state: DownloadButtonState = DownloadButtonState.IdleState
        private set

    private var stateListener: DownloadStateListener? = null

    private var observation: Job? = null

    fun bind(
        style: DownloadStyle?,
        model: DownloadComponentModel,
        onClick: ((DownloadButtonState) -> Unit)? = null,
        stateListener: DownloadStateListener? = null,
    ) {
        downloadModel = model
        this.stateListener = stateListener
        applyStyle(style?.buttonStyle)
        setOnClickListener {
            // The owner sees the state as it is at click time, before queueDownload can change it.
            onClick?.invoke(state)
            val id = model.id
            if (state == DownloadButtonState.IdleState && id != null) {
                // The URL is the downloads config's baseUrl string followed directly by the id;
                // for example, base B and id 42 give B42.
                downloads.queueDownload(id, appConfig.downloadsConfig?.get("baseUrl")?.jsonPrimitive?.contentOrNull + id)
            }
        }
        // A stored download (the downloads screen's cards) starts as downloaded; then the button
        // follows its download's state while it is shown.
        updateState(
            if (model.initialState == DownloadComponentState.TRANSITION_ON_SUCCESS) {
                DownloadButtonState.ActiveState
            } else {
                DownloadButtonState.IdleState
            }
        )
        // Before the view is attached, this returns early and onAttachedToWindow starts the
        // observation later.
        observeDownload()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        observeDownload()
    }

    override fun onDetachedFromWindow() {
        observation?.cancel()
        super.onDetachedFromWindow()
    }

    private fun observeDownload() {
        // Cancelling first keeps a single collector, so after a rebind the old download's flow no
        // longer updates this button.
        observation?.cancel()
        // Observes downloadId when it is set, else id; a model with neither observes nothing.
        val id = downloadModel?.let { it.downloadId ?: it.id } ?: return
        if (!isAttachedToWindow) return
        // Each call makes a fresh MainScope; only the kept Job is cancelled, either on detach or
        // on the next call.
        observation = MainScope().launch { downloads.observeDownload(id).collect { updateState(buttonState(it)) } }
    }

    private fun buttonState(state: DownloadState): DownloadButtonState = when (state) {
        // Queued and every progress or speed update all show as pending; any state not listed here
        // falls back to idle.
        DownloadState.Queued, is DownloadState.Progress, is DownloadState.Speed -> DownloadButtonState.PendingState
        DownloadState.Paused -> DownloadButtonState.PausedState
        DownloadState.Completed -> DownloadButtonState.ActiveState
        is DownloadState.Failed -> DownloadButtonState.FailedState(state.exception.message)
        else -> DownloadButtonState.IdleState
    }

    fun bindDownload(
        style: DownloadStyle?,
        model: DownloadComponentModel,
        onClick: (DownloadButtonState) -> Unit,
        stateListener: DownloadStateListener,
    ) = bind(style, model, onClick, stateListener)

    /**
     * Public so the owner can set a state directly. The listener receives the same text that is
     * set as contentDescription.
     */
    fun updateState(newState: DownloadButtonState) {
        state = newState
        setIcon(IconModel(iconName = iconFor(newState)))
        val description = descriptionFor(newState)
        contentDescription = description
        stateListener?.onStateChanged(newState, description)
    }

    private fun iconFor(state: DownloadButtonState): String = when (state) {
        // These names are looked up as drawables by Icon.setIcon; a missing drawable leaves the
        // button blank.
        DownloadButtonState.IdleState -> "download"
        DownloadButtonState.PendingState -> "download_progress"
        DownloadButtonState.PausedState -> "download_paused"
        DownloadButtonState.ActiveState -> "download_completed"
        is DownloadButtonState.FailedState -> "download_error"
    }

    private fun descriptionFor(state: DownloadButtonState): String {
        val tts = downloadModel?.tts
        // Example: a failure reads tts.error when it is set, otherwise the exception message, else
        // an empty string. Every other state reads the model's title.
        return when (state) {
            is DownloadButtonState.FailedState -> tts?.error ?: state.reason.orEmpty()
            else -> downloadModel?.title.orEmpty()
        }
    }
}
