/*
 * Supplies the content and pop-up for a settings option in the downloads area. observeListModel
 * emits one options-card list with a single card that routes to the settings action. loadPopUp
 * records a settings-open analytics event and returns a low-device-storage pop-up. observeMessages
 * emits nothing. Each text is looked up in the injected resources by key and falls back to a
 * bundled string when the lookup returns null.
 */
package com.dravetec.microapp.downloadscollection.providers

import android.content.Context
import com.dravetec.components.card.model.OptionCardModel
import com.dravetec.components.list.base.BaseListComponent
import com.dravetec.components.list.model.ListModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.message.AmcnResources
import com.dravetec.dialogs.pop_up.PopUpStateSource
import com.dravetec.dialogs.pop_up.model.PopUpModel
import com.dravetec.microapp.downloadscollection.commands.RouterActionCommand
import com.dravetec.microapp.downloadscollection.di.DownloadsKoinComponent
import com.dravetec.microapp.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import org.koin.core.component.inject

internal class OfflineSettingsProvider : PopUpStateSource, DownloadsKoinComponent {

    private val resources: AmcnResources by inject()
    private val analytics: AnalyticsTracker by inject()
    private val context: Context by inject()

    /**
     * flowOf emits this list once and completes, so later resource changes are not reflected.
     */
    override fun observeListModel(): Flow<ListModel> {
        return flowOf(
            ListModel(
                cardType = BaseListComponent.CardType.OptionsCard,
                cardModels = listOf(
                    OptionCardModel(
                        cardTitle = TextModel(
                            text = resources.getTitle("manage_settings") ?: context.getString(R.string.manage_settings)
                        ),
                        cardIcon = IconModel("alert", 14),
                        cardIconEnd = IconModel("arrow_right", 14),
                        command = RouterActionCommand("action:settings")
                    )
                ),
            )
        )
    }

    /**
     * The analytics event is sent on every call, before the model is built.
     */
    override suspend fun loadPopUp(): PopUpModel {
        analytics.trackSettingsOpen()
        return PopUpModel(
            title = resources.getTitle("device_storage_low") ?: context.getString(R.string.device_storage_low),
            subtitle = null,
            description = resources.getTitle("device_storage_low_description")
                ?: context.getString(R.string.device_storage_low_description),
            status = null
        )
    }

    /**
     * Completes at once without emitting, so collectors get no messages.
     */
    override fun observeMessages(): Flow<Result<String>> = emptyFlow()
}
