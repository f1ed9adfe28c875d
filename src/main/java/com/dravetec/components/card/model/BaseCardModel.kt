package com.dravetec.components.card.model

import android.os.Parcelable
import com.dravetec.base.common.TTSModel
import com.dravetec.components.list.header.filter.CardFilterable
import com.dravetec.components.progress_view.model.ProgressBarModel

/**
 * Sealed, so every card model subclass lives in this module; filterAttributes satisfies
 * CardFilterable for list filtering.
 */
sealed class BaseCardModel(
    val cardId:String? = null,
    override val filterAttributes: Map<String, String>? = null,
    open val selectionState: CardSelectionState? = null,
    open val action: ClickType? = null,
    open val info: CardActionType? = null,
    open val enabled: Boolean? = null,
    open var progressBar: ProgressBarModel? = null,
    val tts: TTSModel? = null
): Parcelable, CardFilterable
