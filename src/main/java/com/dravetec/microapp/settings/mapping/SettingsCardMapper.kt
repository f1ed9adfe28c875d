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
import com.dravetec.core.notifications.NotificationSettings
import com.dravetec.libraries.content_compiler.data.models.ContentDetailsModel
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.microapp.settings.di.SettingsComponent
import org.koin.core.component.inject

class SettingsCardMapper(
    private val parentMetadata: AnalyticsMetadataModel,
) : Mapper<ContentModel, BaseMobileCardModel>(), SettingsComponent {
    /**
     * These are Koin lazy injections, resolved on first access, so cards that never read them
     * never resolve them.
     */
    private val config: LocalAppConfig by inject()
    private val context: Context by inject()
    private val notifications: NotificationSettings by inject()

    override fun ContentModel.fromDto(): BaseMobileCardModel {
        val contentMetadata = details?.analyticsMetadata
        val metadata = AnalyticsMetadataModel(contentMetadata, parentMetadata)
        // Any type other than these five, including a null details or type, reaches the else
        // branch and throws IllegalStateException, so every new card type needs its own branch
        // here.
        return when (details?.type) {
            "text_card" -> {
                // The id comes from this model's hashCode, so two content models that compare
                // equal produce cards with the same id.
                val id = this.hashCode().toString()
                val title = TextModel(details?.text?.title)
                val metaData =
                    MobileMetaDataModel(
                        navigationRoute = NavigationRouteMapper().convertNullable(this),
                    )
                val cardType = CardType.TextCard(true)
                // createIcon takes a nullable receiver, so a null details still yields an icon,
                // falling back to "arrow_right".
                val iconModel = details.createIcon()
                val padding =
                    PaddingOverride(
                        padding = Padding(mobile = 20, tablet = 16),
                        mobileDescription = Padding(mobile = 20, tablet = 16),
                        tabletDescription = Padding(mobile = 20, tablet = 45),
                    )

                TextCardModel(
                    id = id,
                    title = title,
                    padding = padding,
                    icon = iconModel,
                    cardType = cardType,
                    isClickable = true,
                    analytics = metadata,
                    filter = ClickType.fromValue(details?.clickType),
                    metaDataModel = metaData,
                    actionType = CardActionType.fromKey(details?.action),
                    route = details?.key,
                    description = details?.description,
                    routeUrl = ClickAction.find(details?.action),
                    ttsModel = TTSModel(details?.tts?.text),
                )
            }
            "toggle_card" -> {
                // The toggle takes the notification state at mapping time, so a later change shows
                // only after the card is mapped again.
                val toggleModel = ToggleModel(notifications.isEnabled())
                val title = TextModel(details?.text?.title)
                val filter = CardType.ToggleCard
                val key = details?.key
                // Starts unselected whatever the stored state is; only the selected and deselected
                // labels come from the content.
                val selectionState =
                    CardSelectionState(
                        preSelected = false,
                        selectState = details?.toggleState?.selectedText,
                        deselectState = details?.toggleState?.deselectedText,
                    )

                ToggleCardModel(
                    toggleModel = toggleModel,
                    title = title,
                    isSelected = false,
                    cardType = filter,
                    key = key,
                    validationRules = selectionState,
                    ttsModel = TTSModel(details?.tts?.text),
                    analytics = metadata,
                )
            }
            "section_card" -> {
                val title = TextModel(details?.text?.title)
                val filter = CardType.SectionCard
                val key = details?.key

                SectionCardModel(
                    title = title,
                    cardType = filter,
                    key = key,
                    ttsModel = TTSModel(details?.tts?.text),
                    analytics = metadata,
                )
            }
            "subscription_card" -> {
                val title = TextModel(details?.text?.title)
                val subTitle = TextModel(details?.text?.subtitle)
                val subDescription = TextModel(details?.text?.description)
                val filter = CardType.SubscriptionCard

                MobileSubscriptionCardModel(
                    title = title,
                    subTitle = subTitle,
                    subDescription = subDescription,
                    cardType = filter,
                    analytics = metadata,
                    ttsModel = TTSModel(details?.tts?.text),
                )
            }
            "info_card" -> {
                val title = TextModel(details?.text?.title)
                // A null infoType gives a null subtitle text, while an unrecognised key gives an
                // empty string.
                val subTitle = TextModel(details?.infoType?.let { resolveDeviceValue(it) })
                val filter = CardType.InfoCard
                val key = details?.key
                // The card keeps the raw info key as content, separate from the resolved value
                // shown as its subtitle.
                val contentValue = details?.infoType
                InfoCardModel(
                    title = title,
                    subTitle = subTitle,
                    cardType = filter,
                    analytics = metadata,
                    key = key,
                    content = contentValue,
                    ttsModel = TTSModel(details?.tts?.text),
                )
            }
            else -> error("Please, add your card mapping")
        }
    }

    /**
     * Used for both a missing details and a missing icon code.
     */
    private fun ContentDetailsModel?.createIcon(): IconModel =
        IconModel(
            iconCode = this?.icon ?: "arrow_right",
        )

    /** Value shown by an info card for the given key; empty for unknown keys. */
    private fun resolveDeviceValue(key: String) =
        when (key) {
            "device_id" -> context.contentResolver.getDeviceId()
            "app_version" -> config.buildType
            "os_version" -> "Android " + Build.VERSION.RELEASE
            else -> ""
        }

    companion object
}
