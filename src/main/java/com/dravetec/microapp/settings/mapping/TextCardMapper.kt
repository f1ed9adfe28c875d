/*
 * Maps a content model to a text card for the settings list and raises an error for any other card
 * type. The card gets its title text and a navigation route from NavigationRouteMapper. It also
 * gets a selection state and setting name/value from the content's keys, a click action looked up
 * from the action string, speech text, and analytics metadata chained to the parent metadata.
 */
package com.dravetec.microapp.settings.mapping

import com.dravetec.base.common.Padding
import com.dravetec.base.common.PaddingOverride
import com.dravetec.base.common.TTSModel
import com.dravetec.components.card.model.BaseMobileCardModel
import com.dravetec.components.card.model.CardSelectionState
import com.dravetec.components.card.model.ClickAction
import com.dravetec.components.card.model.MobileMetaDataModel
import com.dravetec.components.card.model.TextCardModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.components.list.base.BaseListComponent
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.microapp.settings.di.SettingsComponent

class TextCardMapper (private val parentMetadata: AnalyticsMetadataModel) : Mapper<ContentModel, BaseMobileCardModel>(),
    SettingsComponent {
    override fun ContentModel.fromDto(): BaseMobileCardModel {
        // Tablet and mobile share Padding(20, 16), while landscape tablet uses the card height of
        // 45 as its second value.
        val padding = Padding(20, 16)
        val cardHeight = 45
        val analyticsMetadataModel = AnalyticsMetadataModel(details?.metadata, parentMetadata)
        // Only text cards are supported
        return when (details?.cardType) {
            "text_card" -> {
                // The id is derived from the content model's hashCode, so it depends on how
                // ContentModel defines hashCode.
                val id = this.hashCode().toString()
                val text = details?.textFields?.title
                val title = TextModel(
                    text = text
                )
                val contentDetailModel = NavigationRouteMapper().convertNullable(this)
                val meta = MobileMetaDataModel(
                    navigationRoute = contentDetailModel
                )
                val card = BaseListComponent.CardType.TextCard(true)
                val image = IconModel(
                    iconName = "success"
                )
                // keyName serves as both the selection group and settingName, and value serves as
                // both the selection name and settingValue.
                val cardSelectionState = CardSelectionState(
                    selectionGroup = details?.keys?.keyName,
                    selectionName = details?.keys?.value
                )

                // Whatever ClickAction.FINDER.find returns for an absent or unknown action is
                // passed to the card as it is.
                val clickAction = ClickAction.FINDER.find(details?.action)
                val tts = TTSModel(details?.tts?.speechText)
                TextCardModel(
                    cardTitle = title,
                    metaData = meta,
                    cardIcon = image,
                    cardType = card,
                    paddingOverride = PaddingOverride(
                        tablet = padding,
                        mobile = padding,
                        tabletLand = Padding(20, cardHeight)
                    ),
                    serverMetadata = analyticsMetadataModel,
                    state = cardSelectionState,
                    cardId = id,
                    settingName = details?.keys?.keyName,
                    settingValue = details?.keys?.value,
                    clickAction = clickAction,
                    ttsModel = tts
                )
            }
            else -> error("Please, add your card mapping")
        }
    }
}
