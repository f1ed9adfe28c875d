/*
 * Supplies the manage-settings screen with one option card and one Wi-Fi warning popup. The card's
 * OpenCommand takes its contentId and title from the "manageSettings" object inside
 * AppConfig.downloadsConfig. loadPopUp records an analytics event, then builds the popup text.
 * Visible strings prefer the remote resource key and fall back to bundled string resources.
 * observeMessages never emits.
 */
package com.dravetec.microapp.downloadscollection.providers

import android.content.Context
import com.dravetec.components.card.model.OptionCardModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.components.list.base.BaseListComponent
import com.dravetec.components.list.model.ListModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.message.AmcnResources
import com.dravetec.dialogs.pop_up.PopUpStateSource
import com.dravetec.dialogs.pop_up.model.PopUpModel
import com.dravetec.microapp.downloadscollection.commands.OpenCommand
import com.dravetec.microapp.downloadscollection.di.DownloadsKoinComponent
import com.dravetec.microapp.AppStringIds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import org.koin.core.component.inject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class ManageSettingsProvider :
    PopUpStateSource,
    DownloadsKoinComponent {
    private val resources by inject<AmcnResources>()
    private val analytics by inject<AnalyticsTracker>()
    private val config by inject<AppConfig>()
    private val context by inject<Context>()

    override fun observeListModel(): Flow<ListModel> {
        // The JSON is read again on each call, so the card shows whatever config holds at that
        // moment. A missing downloadsConfig, "manageSettings" key or field gives null, and so does
        // a JSON null, through contentOrNull. A "manageSettings" value that is not an object, or a
        // field that is not a primitive, makes jsonObject or jsonPrimitive throw
        // IllegalArgumentException. For example, {"manageSettings":{"contentId":"abc"}} gives
        // contentId "abc" and title null.
        val listModel =
            ListModel(
                cardType = BaseListComponent.CardType.OptionsCard,
                cardModels =
                    listOf(
                        OptionCardModel(
                            cardTitle = TextModel(resources.getTitle("manage_settings") ?: context.getString(AppStringIds.manage_settings)),
                            cardIcon = IconModel("alert", 14),
                            cardIconEnd = IconModel("arrow_right", 14),
                            command =
                                OpenCommand(
                                    contentId = config.downloadsConfig?.get("manageSettings")?.jsonObject?.get("contentId")?.jsonPrimitive?.contentOrNull,
                                    title = config.downloadsConfig?.get("manageSettings")?.jsonObject?.get("title")?.jsonPrimitive?.contentOrNull,
                                    imageUrl = null,
                                    subtitle = null,
                                ),
                        ),
                    ),
            )
        // flowOf emits this one model and then completes, so config changes after this call never
        // reach collectors.
        return flowOf(listModel)
    }

    override suspend fun loadPopUp(): PopUpModel {
        // The event is sent each time the popup loads, before its text is resolved.
        analytics.trackManageDownloadSettings()
        // Subtitle and status are always null; only the title and description vary, depending on
        // whether the remote keys resolve.
        val loadPayload =
            PopUpModel(
                title = resources.getTitle("wifi_not_available") ?: context.getString(AppStringIds.wifi_not_available),
                subtitle = null,
                description = resources.getTitle("wifi_not_available_description") ?: context.getString(AppStringIds.wifi_not_available_description),
                status = null,
            )
        return loadPayload
    }

    /**
     * The flow completes at once without emitting, so collectors get no messages and no failures.
     */
    override fun observeMessages(): Flow<Result<String>> = emptyFlow()
}
