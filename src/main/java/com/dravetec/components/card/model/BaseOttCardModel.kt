package com.dravetec.components.card.model

import android.os.Parcelable
import com.dravetec.base.common.TTSModel
import com.dravetec.components.list.header.filter.CardFilterable
import com.dravetec.components.progress_view.model.ProgressBarModel
import com.dravetec.components.swimlane.OttCardType
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel

/**
 * Sealed class representing the base model for OTT card item.
 *
 * @property metaData Metadata for the cards.
 * @property cardType Optional card type.
 * @property analytics Optional analytics metadata for the card.
 */
sealed class BaseOttCardModel(
    open val metaData: OttMetaDataModel? = null,
    open val cardType: OttCardType? = null,
    open val analytics: AnalyticsMetadataModel? = null,
    override val filterAttributes: Map<String, String>? = null,
    open val position: Int? = null,
    open val textModel: TextModel? = null,
    open val clickAction: ClickAction? = null,
    open val enabled: Boolean? = null,
    open var progressBar: ProgressBarModel? = null,
    open val tts: TTSModel? = null
) : CardFilterable, Parcelable
