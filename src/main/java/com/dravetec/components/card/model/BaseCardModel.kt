/*
 * A sealed base for card models that are both parcelable and filterable. The open getters alias
 * the constructor fields. filterMap resolves through filterObject, then attributes, then
 * filterAttributes, so overriding any link in that chain changes what filtering sees.
 */
package com.dravetec.components.card.model

import android.os.Parcelable
import com.dravetec.base.common.TTSModel
import com.dravetec.components.list.header.filter.CardFilterable
import com.dravetec.components.progress_view.model.ProgressBarModel

sealed class BaseCardModel(
    open val cardId:String? = null,
    override val filterAttributes: Map<String, String>? = null,
    open val selectionState: CardSelectionState? = null,
    open val clickType: ClickType? = null,
    open val info: CardActionType? = null,
    open val enabled: Boolean? = null,
    open var progressBar: ProgressBarModel? = null,
    open val ttsModel: TTSModel? = null
): Parcelable, CardFilterable {
    open val id: String? get() = cardId
    open val state: CardSelectionState? get() = selectionState
    open val action: CardActionType? get() = info
    open val attributes: Map<String, String>? get() = filterAttributes
    open val filterObject: Map<String, String>? get() = attributes

    override fun filterMap(): Map<String, String>? = filterObject
}
