/*
 * Describes one text card in a card list (a title, an optional icon, layout flags, settings
 * values, a filter map, and click and selection details) and moves it between Android components
 * as a Parcelable. writeToParcel and CREATOR.createFromParcel form a pair that must handle exactly
 * the same fields, in the same order and with the same null flags. equals, hashCode and toString
 * cover every constructor property. Selection lives in a CardSelectionState that
 * updateSelectionState changes in place, and info just exposes action.
 */
package com.dravetec.components.card.model

import android.os.Parcel
import android.os.Parcelable
import com.dravetec.base.common.PaddingOverride
import com.dravetec.base.common.TTSModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.components.list.base.BaseListComponent
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel

/**
 * The id property defaults to cardId but can be passed separately. Both are written to the parcel,
 * so a distinct id survives a round trip.
 */
class TextCardModel(
    val cardTitle: TextModel,
    override val cardId: String,
    override val metaData: MobileMetaDataModel? = null,
    var cardIcon: IconModel? = null,
    override val cardType: BaseListComponent.CardType? = null,
    val overrideWidth: Boolean = false,
    val paddingOverride: PaddingOverride? = null,
    val serverMetadata: AnalyticsMetadataModel? = null,
    val hasDivider: Boolean = false,
    override val filterObject: Map<String, String>? = null,
    val style: String? = null,
    val settingName: String? = null,
    val settingValue: String? = null,
    val languageLocale: String? = null,
    override var clickAction: ClickAction? = null,
    override val id: String? = cardId,
    override val state: CardSelectionState? = null,
    override val clickType: ClickType? = null,
    override val action: CardActionType? = null,
    override val ttsModel: TTSModel? = null
): BaseMobileCardModel(
    metaData,
    cardType,
    serverMetadata
), CardStateHolder {
    /** info is action (the delete card of the downloads settings is found by it), as on MobileCardModel. */
    override val info: CardActionType? get() = action

    // A card counts as selected when the given id is its own id.
    override fun updateSelectionState(selectedId: String?) {
        // When state is null the call does nothing. If id and selectedId are both null, the
        // comparison is true and the card is marked selected.
        state?.isSelected = selectedId == id
    }

    /**
     * Some optional values are written with neither writeString nor writeParcelable. Each of these
     * is preceded by an int flag, 0 for null and 1 for present, and createFromParcel reads that
     * flag first to decide whether a payload follows.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The title and icon go through Java serialization rather than Parcelable.
        // createFromParcel casts the result, so a null title there fails the cast to the non-null
        // TextModel.
        parcel.writeSerializable(cardTitle)
        parcel.writeString(cardId)
        parcel.writeParcelable(metaData, flags)
        parcel.writeSerializable(cardIcon)
        // writeParcelable and writeString record null themselves, so these fields need no separate
        // flag.
        parcel.writeParcelable(cardType, flags)
        // Booleans are written as 1 or 0 and read back as readInt() != 0.
        parcel.writeInt(if (overrideWidth) 1 else 0)
        if (paddingOverride == null) parcel.writeInt(0) else { parcel.writeInt(1); paddingOverride.writeToParcel(parcel, flags) }
        parcel.writeParcelable(serverMetadata, flags)
        parcel.writeInt(if (hasDivider) 1 else 0)
        // The map is written as a flag, then its size, then key and value for each entry. For a
        // single entry "a" to "b", the ints 1 and 1 are followed by the strings "a" and "b".
        if (filterObject == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(filterObject.size); filterObject.forEach { entry -> parcel.writeString(entry.key); parcel.writeString(entry.value) } }
        parcel.writeString(style)
        parcel.writeString(settingName)
        parcel.writeString(settingValue)
        parcel.writeString(languageLocale)
        parcel.writeParcelable(clickAction, flags)
        parcel.writeString(id)
        if (state == null) parcel.writeInt(0) else { parcel.writeInt(1); state.writeToParcel(parcel, flags) }
        // Enums travel by constant name and are restored with valueOf. A name that matches no
        // constant makes valueOf throw IllegalArgumentException.
        if (clickType == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeString(clickType.name) }
        if (action == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeString(action.name) }
        if (ttsModel == null) parcel.writeInt(0) else { parcel.writeInt(1); ttsModel.writeToParcel(parcel, flags) }
    }

    /**
     * Zero states that the flattened data carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares all twenty constructor properties, each with its own equals. The is check also
     * rejects a null other.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextCardModel) return false

        if (cardTitle != other.cardTitle) return false
        if (cardId != other.cardId) return false
        if (metaData != other.metaData) return false
        if (cardIcon != other.cardIcon) return false
        if (cardType != other.cardType) return false
        if (overrideWidth != other.overrideWidth) return false
        if (paddingOverride != other.paddingOverride) return false
        if (serverMetadata != other.serverMetadata) return false
        if (hasDivider != other.hasDivider) return false
        if (filterObject != other.filterObject) return false
        if (style != other.style) return false
        if (settingName != other.settingName) return false
        if (settingValue != other.settingValue) return false
        if (languageLocale != other.languageLocale) return false
        if (clickAction != other.clickAction) return false
        if (id != other.id) return false
        if (state != other.state) return false
        if (clickType != other.clickType) return false
        if (action != other.action) return false
        if (ttsModel != other.ttsModel) return false

        return true
    }

    /**
     * Folds the same properties as equals, in the same order, multiplying by 31 before each step
     * with ordinary Int overflow wrapping. A null property adds 0 and a Boolean adds 1 or 0. If
     * result were 2 before overrideWidth, true gives 63 and false gives 62. Reassigning the var
     * properties cardIcon or clickAction changes the value.
     */
    override fun hashCode(): Int {
        var result = cardTitle.hashCode()
        result = 31 * result + cardId.hashCode()
        result = 31 * result + (metaData?.hashCode() ?: 0)
        result = 31 * result + (cardIcon?.hashCode() ?: 0)
        result = 31 * result + (cardType?.hashCode() ?: 0)
        result = 31 * result + (if (overrideWidth) 1 else 0)
        result = 31 * result + (paddingOverride?.hashCode() ?: 0)
        result = 31 * result + (serverMetadata?.hashCode() ?: 0)
        result = 31 * result + (if (hasDivider) 1 else 0)
        result = 31 * result + (filterObject?.hashCode() ?: 0)
        result = 31 * result + (style?.hashCode() ?: 0)
        result = 31 * result + (settingName?.hashCode() ?: 0)
        result = 31 * result + (settingValue?.hashCode() ?: 0)
        result = 31 * result + (languageLocale?.hashCode() ?: 0)
        result = 31 * result + (clickAction?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (state?.hashCode() ?: 0)
        result = 31 * result + (clickType?.hashCode() ?: 0)
        result = 31 * result + (action?.hashCode() ?: 0)
        result = 31 * result + (ttsModel?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every property in constructor order, using each nested model's own toString.
     */
    override fun toString(): String {
        return "TextCardModel(" +
                "cardTitle=$cardTitle, " +
                "cardId=$cardId, " +
                "metaData=$metaData, " +
                "cardIcon=$cardIcon, " +
                "cardType=$cardType, " +
                "overrideWidth=$overrideWidth, " +
                "paddingOverride=$paddingOverride, " +
                "serverMetadata=$serverMetadata, " +
                "hasDivider=$hasDivider, " +
                "filterObject=$filterObject, " +
                "style=$style, " +
                "settingName=$settingName, " +
                "settingValue=$settingValue, " +
                "languageLocale=$languageLocale, " +
                "clickAction=$clickAction, " +
                "id=$id, " +
                "state=$state, " +
                "clickType=$clickType, " +
                "action=$action, " +
                "ttsModel=$ttsModel" +
                ")"
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that the Android
     * Parcel machinery looks up on a Parcelable class.
     */
    companion object CREATOR : Parcelable.Creator<TextCardModel> {
        override fun createFromParcel(parcel: Parcel): TextCardModel {
            // Kotlin evaluates named arguments in the order they are written, so these reads
            // follow writeToParcel field by field. Each read advances the parcel position, so
            // swapping two arguments would misread every later field.
            return TextCardModel(
                cardTitle = parcel.readSerializable() as TextModel,
                cardId = parcel.readString()!!,
                metaData = parcel.readParcelable(
                    TextCardModel::class.java.classLoader
                ),
                cardIcon = parcel.readSerializable() as IconModel?,
                cardType = parcel.readParcelable(TextCardModel::class.java.classLoader),
                overrideWidth = parcel.readInt() != 0,
                paddingOverride = if (parcel.readInt() == 0) null else PaddingOverride.CREATOR.createFromParcel(
                    parcel
                ),
                serverMetadata = parcel.readParcelable(
                    TextCardModel::class.java.classLoader
                ),
                hasDivider = parcel.readInt() != 0,
                filterObject = if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    LinkedHashMap<String, String>(size).apply {
                        // A present map of size 0 becomes an empty map, distinct from null.
                        // LinkedHashMap keeps entries in the order they were written.
                        repeat(size) {
                            // The key is read before the value because arguments evaluate left to
                            // right. Both are asserted non-null to fit Map<String, String>, so a
                            // null string here throws NullPointerException.
                            put(parcel.readString()!!, parcel.readString()!!)
                        }
                    }
                },
                style = parcel.readString(),
                settingName = parcel.readString(),
                settingValue = parcel.readString(),
                languageLocale = parcel.readString(),
                clickAction = parcel.readParcelable(
                    TextCardModel::class.java.classLoader
                ),
                id = parcel.readString(),
                state = if (parcel.readInt() == 0) null else CardSelectionState.CREATOR.createFromParcel(
                    parcel
                ),
                clickType = if (parcel.readInt() == 0) null else ClickType.valueOf(parcel.readString()!!),
                action = if (parcel.readInt() == 0) null else CardActionType.valueOf(parcel.readString()!!),
                ttsModel = if (parcel.readInt() == 0) null else TTSModel.CREATOR.createFromParcel(
                    parcel
                )
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, as Parcelable.Creator expects
         * for typed array reads.
         */
        override fun newArray(size: Int): Array<TextCardModel?> {
            return arrayOfNulls(size)
        }
    }
}
