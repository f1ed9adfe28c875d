/*
 * Supplies the settings pop-up for managing downloads: a two-card options list, the pop-up's title
 * and status text, and no messages. observeListModel builds the cards on a background coroutine
 * and publishes them through a replaying shared flow, so the caller gets the flow at once and the
 * list arrives once it is built. Every visible label is looked up in the injected resources first
 * and falls back to a string resource from the context. Each card carries a command object:
 * viewing posts an open event for the downloads micro app, and deleting cancels all downloads and
 * then signals the settings event bus.
 */
package com.dravetec.microapp.settings.providers

import android.content.Context
import com.dravetec.components.card.model.OptionCardModel
import com.dravetec.components.card.model.ParcelableCommand
import com.dravetec.components.icon.model.IconModel
import com.dravetec.components.list.base.BaseListComponent
import com.dravetec.components.list.model.ListModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.downloads.DownloadManager
import com.dravetec.core.eventbus.OpenCommandEvent
import com.dravetec.core.eventbus.OpenCommandEventBus
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.utils.rx.bus.BusEvent
import com.dravetec.dialogs.pop_up.PopUpStateSource
import com.dravetec.dialogs.pop_up.model.PopUpModel
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.microapp.AppStringIds
import com.dravetec.microapp.settings.di.SettingsComponent
import com.dravetec.microapp.settings.eventbus.SettingsEventBus
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class DownloadsDeletePopUpInfoProvider: PopUpStateSource, SettingsComponent {

    private val resources: AmcnResources by inject()
    private val downloads: DownloadManager<ContentModel> by inject()
    private val context: Context by inject()
    /**
     * Keeps only the most recent list. Replay 1 lets a collector that subscribes after the
     * emission still receive it, and DROP_OLDEST means tryEmit never fails for lack of buffer
     * space.
     */
    private val listFlow = MutableSharedFlow<ListModel>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    override fun observeListModel(): Flow<ListModel> {
        // Each call starts a new coroutine, rebuilds both cards and emits again, so the download
        // count is read again every time the list is observed.
        GlobalScope.launch {
            val viewDownloadsAfter = ViewDownloadsCommand()
            val viewDownloadsCard = OptionCardModel(
                cardTitle = TextModel(resources.getTitle("settings_view_downloads") ?: context.getString(AppStringIds.settingsViewDownloads)),
                cardIconEnd = IconModel("arrow_right", 14),
                command = viewDownloadsAfter)

            // The second card shows the current number of downloads between the two labels
            val deleteDownloadsAfter = DeleteAllCommand()
            // The label is the delete word, the active download count, then the downloads word.
            // With titles "Delete" and "downloads" and 3 active downloads it reads "Delete 3
            // downloads".
            val deleteDownloadsCard = OptionCardModel(
                cardTitle = TextModel(
                    "${resources.getTitle("delete") ?: context.getString(AppStringIds.delete)} ${downloads.getActiveCount()} ${resources.getTitle("downloads") ?: context.getString(AppStringIds.downloads)}"),
                cardIconEnd = IconModel("delete", 14),
                command = deleteDownloadsAfter)

            // Replaces the previously replayed list for both new and existing collectors.
            listFlow.tryEmit(ListModel(cardType = BaseListComponent.CardType.OptionsCard, cardModels = listOf(viewDownloadsCard, deleteDownloadsCard)))
        }
        return listFlow
    }

    override suspend fun loadPopUp(): PopUpModel {
        // Uses the same two words as the delete card but without the count.
        val title = "${resources.getTitle("delete") ?: context.getString(AppStringIds.delete)} ${resources.getTitle("downloads") ?: context.getString(AppStringIds.downloads)}"
        return PopUpModel(title = title,
                          null,
                          null,
                          status = resources.getTitle("settings_delete_downloads_status") ?: context.getString(AppStringIds.settingsDeleteDownloadsStatus),
                          analyticsScreenName = "settings-downloads-delete-all-downloads")
    }

    /**
     * This pop-up never emits any messages.
     */
    override fun observeMessages(): Flow<Result<String>> { return emptyFlow() }

    class ViewDownloadsCommand: ParcelableCommand(returnToPrevious = true), SettingsComponent {
        private val eventBus: OpenCommandEventBus by inject()
        override fun execute() {
            // Opens the downloads micro app at its downloads endpoint with the adjust_offline_ui
            // action and no specific content selected.
            eventBus.post(
                OpenCommandEvent(
                    microApp = "downloads",
                    endpoint = "type/downloads/id/",
                    action = "adjust_offline_ui",
                    screenDesignType = null,
                    contentId = null))
        }
    }

    class DeleteAllCommand: ParcelableCommand(returnToPrevious = true), SettingsComponent {
        private val eventBus: SettingsEventBus by inject()
        private val downloads: DownloadManager<*> by inject()
        override fun execute() {
            // Cancellation is requested before the bus event is posted, so settings subscribers
            // reacting to the event run only after cancelAll has returned.
            downloads.cancelAll()
            eventBus.post(BusEvent())
        }
    }

}
