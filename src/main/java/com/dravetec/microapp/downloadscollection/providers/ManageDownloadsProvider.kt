/*
 * Supplies the manage-downloads screen with one option card and one storage warning popup.
 * observeListModel hands out a single card that routes to "action:downloads". loadPopUp records an
 * analytics event, then builds the popup text. observeMessages never emits. Every visible string
 * tries the remote resource key first and falls back to the bundled string resource.
 */
package com.dravetec.microapp.downloadscollection.providers

import android.content.Context
import com.dravetec.components.card.model.OptionCardModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.components.list.base.BaseListComponent
import com.dravetec.components.list.model.ListModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.message.AmcnResources
import com.dravetec.dialogs.pop_up.PopUpStateSource
import com.dravetec.dialogs.pop_up.model.PopUpModel
import com.dravetec.microapp.downloadscollection.commands.RouterActionCommand
import com.dravetec.microapp.downloadscollection.di.DownloadsKoinComponent
import com.dravetec.microapp.AppStringIds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import org.koin.core.component.inject

class ManageDownloadsProvider :
    PopUpStateSource,
    DownloadsKoinComponent {
    /**
     * Koin's inject is lazy, so each dependency is resolved on first access rather than at
     * construction, and the Koin container must be running by then.
     */
    private val resources by inject<AmcnResources>()
    private val context by inject<Context>()
    private val analytics by inject<AnalyticsTracker>()

    override fun observeListModel(): Flow<ListModel> {
        // The card title uses the bundled manage_downloads string only when getTitle returns null
        // for that key.
        val listModel =
            ListModel(
                cardType = BaseListComponent.CardType.OptionsCard,
                cardModels =
                    listOf(
                        OptionCardModel(
                            cardTitle = TextModel(resources.getTitle("manage_downloads") ?: context.getString(AppStringIds.manage_downloads)),
                            cardIcon = IconModel("alert", 14),
                            cardIconEnd = IconModel("arrow_right", 14),
                            command = RouterActionCommand("action:downloads"),
                        ),
                    ),
            )
        // flowOf emits this one model and then completes, so collectors never receive later
        // updates.
        return flowOf(listModel)
    }

    override suspend fun loadPopUp(): PopUpModel {
        // The event is sent each time the popup loads, before any of its text is resolved.
        analytics.trackManageDownloads()
        val loadPayload =
            PopUpModel(
                title = resources.getTitle("not_enough_device_storage") ?: context.getString(AppStringIds.not_enough_device_storage),
                subtitle = null,
                description = resources.getTitle("not_enough_device_storage_description") ?: context.getString(AppStringIds.not_enough_device_storage_description),
                status = null,
            )
        return loadPayload
    }

    /**
     * The flow completes at once without emitting, so collectors get no messages and no failures.
     */
    override fun observeMessages(): Flow<Result<String>> = emptyFlow()
}
