package com.dravetec.components.card.model

import com.dravetec.base.common.TTSModel
import com.dravetec.components.list.base.BaseListComponent
import com.dravetec.components.list.model.ListModel
import com.dravetec.components.progress_view.model.ProgressBarModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel

/**
 * Sealed class representing the base model for mobile card item.
 *
 * @property metaData Optional metadata for the cards.
 * @property cardType Optional card type.
 * @property analytics Optional analytics metadata for the card.
 */
sealed class BaseMobileCardModel(
    // Metadata as part of this card
    open val metaData: MobileMetaDataModel? = null,
    open val cardType: BaseListComponent.CardType? = null,
    open val analytics: AnalyticsMetadataModel? = null,
    open var clickAction: ClickAction? = null,
    open var listModel: ListModel? = null,
    open val label: String? = null,
    open var highlighted: Boolean = false,
    open val tts2: TTSModel? = null,
    cardId: String? = null
): BaseCardModel(cardId = cardId) {
    open var progressBarModel: ProgressBarModel?
        get() = progressBar
        set(value) { progressBar = value }
}
