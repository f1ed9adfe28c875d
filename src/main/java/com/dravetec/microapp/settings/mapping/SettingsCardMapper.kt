/*
 * Turns a content item into a settings screen card by reading its card type string and building
 * one of five card models from its text fields, keys, speech text and style. Each card's analytics
 * metadata joins the item's own metadata with the parent metadata given to the mapper. Info cards
 * take their value from the device or app config, and toggle cards take their switch state from
 * the notification manager, both through lazily injected dependencies. An unknown or missing card
 * type stops mapping with an exception.
 */
package com.dravetec.microapp.settings.mapping

import android.content.Context
import android.os.Build
import com.dravetec.base.common.Padding
import com.dravetec.base.common.PaddingOverride
import com.dravetec.base.common.TTSModel
import com.dravetec.components.card.model.BaseMobileCardModel
import com.dravetec.components.card.model.CardActionType
import com.dravetec.components.card.model.CardSelectionState
import com.dravetec.components.card.model.ClickAction
import com.dravetec.components.card.model.ClickType
import com.dravetec.components.card.model.InfoCardModel
import com.dravetec.components.card.model.MobileMetaDataModel
import com.dravetec.components.card.model.MobileSubscriptionCardModel
import com.dravetec.components.card.model.SectionCardModel
import com.dravetec.components.card.model.TextCardModel
import com.dravetec.components.card.model.ToggleCardModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.components.list.base.BaseListComponent.CardType
import com.dravetec.components.text.model.TextModel
import com.dravetec.components.toggle.ToggleModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.extensions.getDeviceId
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.notifications.NotificationsManager
import com.dravetec.libraries.content_compiler.data.models.ContentDetailsModel
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.microapp.settings.di.SettingsComponent
import org.koin.core.component.inject

/**
 * Every card mapped by one instance shares the same parent metadata in its analytics model.
 */
class SettingsCardMapper(
    private val parentMetadata: AnalyticsMetadataModel,
) : Mapper<ContentModel, BaseMobileCardModel>(), SettingsComponent {
    /**
     * These are resolved lazily on first access through the settings component, so the config is
     * only looked up when an info card needs the app version, and the notification manager only
     * for toggle cards.
     */
    private val config: LocalAppConfig by inject()
    private val context: Context by inject()
    private val notifications: NotificationsManager by inject()

    /**
     * Each branch reads the receiver's details through safe calls, so a missing field reaches the
     * card as null instead of failing the mapping.
     */
    override fun ContentModel.fromDto(): BaseMobileCardModel {
        val contentMetadata = details?.metadata
        val metadata = AnalyticsMetadataModel(contentMetadata, parentMetadata)
        // A null details object or null card type falls to the else branch and throws
        // IllegalStateException, as does any type string not listed here.
        return when (details?.cardType) {
            "text_card" -> {
                // The id is the content object's hash code as a string, so two items with equal
                // hash codes get the same id.
                val id = this.hashCode().toString()
                val title = TextModel(details?.textFields?.title)
                val metaData =
                    MobileMetaDataModel(
                        navigationRoute = NavigationRouteMapper().convertNullable(this),
                    )
                val cardType = CardType.TextCard(true)
                val iconModel = details.createIcon()
                // Phone and portrait tablet use the same padding; only landscape tablet raises the
                // second value from 16 to 45.
                val padding =
                    PaddingOverride(
                        mobile = Padding(20, 16),
                        tablet = Padding(20, 16),
                        tabletLand = Padding(20, 45),
                    )

                // The single action string feeds both the action type lookup and the click action
                // lookup, while the setting key name and value are copied unchanged.
                TextCardModel(
                    cardId = id,
                    cardTitle = title,
                    paddingOverride = padding,
                    cardIcon = iconModel,
                    cardType = cardType,
                    serverMetadata = metadata,
                    clickType = ClickType.fromValue(details?.clickType),
                    metaData = metaData,
                    action = CardActionType.fromKey(details?.action),
                    settingName = details?.keys?.keyName,
                    settingValue = details?.keys?.value,
                    clickAction = ClickAction.find(details?.action),
                    languageLocale = details?.languageLocale,
                    ttsModel = TTSModel(details?.tts?.speechText),
                )
            }
            "toggle_card" -> {
                // The switch shows whether notifications are enabled rather than a value stored
                // under this card's key, so every toggle card gets the same on or off state.
                val toggleModel = ToggleModel(notifications.isEnabled())
                val title = TextModel(details?.textFields?.title)
                val filter = CardType.ToggleCard
                // The key name serves as both the card id and its selection group; a missing key
                // leaves both null.
                val key = details?.keys?.keyName
                // Starts unselected whatever the stored state is; the selected and deselected labels
                // come from the content, and the setting's key names its group.
                val selectionState =
                    CardSelectionState(
                        isSelected = false,
                        selectionGroup = key,
                        selectState = details?.toggleState?.selectedText,
                        deselectState = details?.toggleState?.deselectedText,
                    )

                ToggleCardModel(
                    toggleModel = toggleModel,
                    textModel = title,
                    cardType = filter,
                    id = key,
                    state = selectionState,
                    ttsModel = TTSModel(details?.tts?.speechText),
                    serverMetadata = metadata,
                )
            }
            "section_card" -> {
                // Section cards carry only a title, speech text and metadata.
                val title = TextModel(details?.textFields?.title)
                val filter = CardType.SectionCard

                SectionCardModel(
                    textModel = title,
                    cardType = filter,
                    ttsModel = TTSModel(details?.tts?.speechText),
                    serverMetadata = metadata,
                )
            }
            "subscription_card" -> {
                // Title, subtitle and description each get their own text model, and a missing
                // field is passed to TextModel as null.
                val title = TextModel(details?.textFields?.title)
                val subTitle = TextModel(details?.textFields?.subtitle)
                val subDescription = TextModel(details?.textFields?.description)
                val filter = CardType.SubscriptionCard

                MobileSubscriptionCardModel(
                    title = title,
                    subtitle = subTitle,
                    description = subDescription,
                    cardType = filter,
                    serverMetadata = metadata,
                    ttsModel = TTSModel(details?.tts?.speechText),
                )
            }
            "info_card" -> {
                val title = TextModel(details?.textFields?.title)
                // A null info type gives a null subtitle text, while an unrecognised key gives an
                // empty string.
                val subTitle = TextModel(details?.contentType?.let { resolveDeviceValue(it) })
                val filter = CardType.InfoCard
                // The raw info type is kept on the card next to its resolved value, and the
                // metadata goes in the analytics parameter here instead of serverMetadata.
                val contentValue = details?.contentType
                InfoCardModel(
                    textModel = title,
                    valueModel = subTitle,
                    cardType = filter,
                    analytics = metadata,
                    style = details?.style,
                    contentType = contentValue,
                    ttsModel = TTSModel(details?.tts?.speechText),
                )
            }
            else -> error("Please, add your card mapping")
        }
    }

    /**
     * Declared on a nullable receiver so the text card branch needs no null check; a missing
     * details object or icon key yields "arrow_right".
     */
    private fun ContentDetailsModel?.createIcon(): IconModel =
        IconModel(
            iconName = this?.iconKey ?: "arrow_right",
        )

    /** Value shown by an info card for the given key; empty for unknown keys. */
    private fun resolveDeviceValue(key: String) =
        when (key) {
            "device_id" -> context.contentResolver.getDeviceId()
            "app_version" -> config.buildVersion
            "os_version" -> "Android " + Build.VERSION.RELEASE
            else -> ""
        }

    companion object
}
