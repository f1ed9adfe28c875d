/*
 * ListModel is copied through a Parcel by hand: writeToParcel writes the fields in a fixed order,
 * and CREATOR reads them back in exactly that order. The eight boolean options travel as one
 * boolean array. Fields that are not written come back with their constructor defaults after a
 * round trip, so enabled is true and callback is null. Columns, CardSizeModel and
 * CollapsingFooterModel are plain Serializable holders written with writeSerializable, so each of
 * their fields must stay Serializable too.
 */
package com.dravetec.components.list.model

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.RecyclerView
import com.dravetec.base.common.Callback
import com.dravetec.components.badge.model.BadgeModel
import com.dravetec.components.card.model.BaseMobileCardModel
import com.dravetec.components.indicator.model.IndicatorType
import com.dravetec.components.list.base.BaseListComponent
import com.dravetec.components.list.header.ListHeaderModel
import com.dravetec.components.text.model.TextModel

/**
 * A list of cards and how to lay it out: card type and size, orientation and columns, title,
 * spacing, header and the swipe and footer options; the content's primary headline and whether it
 * shows, its parent key, secondary headline badge, indicator type, second-text placeholder, free and
 * subtitle flags. Parcel order follows the constructor; enabled, the members after it and the
 * callback are not parcelled.
 */
data class ListModel(
    val cardModels: List<BaseMobileCardModel> = emptyList(),
    val cardType: BaseListComponent.CardType = BaseListComponent.CardType.EyeBrowCard,
    val cardSize: CardSizeModel? = null,
    val orientation: Int = RecyclerView.VERTICAL,
    val columns: Columns? = null,
    val titleModel: TextModel? = null,
    val subtitleModel: TextModel? = null,
    val hasTitleDivider: Boolean = false,
    val spaceItemSettings: ItemSpacing? = null,
    val spaceTitleSettings: Insets? = null,
    val gridSpace: GridSpace? = null,
    val mode: Int? = null,
    val isDetectCardTypesFromModels: Boolean = false,
    val isSelectableMode: Boolean = false,
    val isDrawSeparatorOnTop: Boolean = false,
    val backgroundType: BackgroundType? = null,
    val listHeaderModel: ListHeaderModel? = null,
    val headerBadge: BadgeModel? = null,
    val isReverseLayoutRequested: Boolean = false,
    val isStackFromEndRequired: Boolean = false,
    val isItemsSwipeable: Boolean = false,
    val isInstantRemoveOnSwipeEnabled: Boolean = false,
    val collapsingFooterModel: CollapsingFooterModel? = null,
    val isFullScreenMode: Boolean = false,
    val enabled: Boolean = true,
    val primaryHeadline: TextModel? = null,
    val shouldDisplayPrimaryHeadline: Boolean = false,
    val parentKey: String? = null,
    val secondaryHeadline: BadgeModel? = null,
    val indicatorType: IndicatorType? = null,
    val secondTextIsPlaceholder: Boolean = false,
    val isFree: Boolean = false,
    val showSubTitle: Boolean = false,
    @Transient val callback: Callback? = null,
) : Parcelable {

    // Enums are Serializable, so the background type is written with writeSerializable; null is
    // written and read back as null.
    enum class BackgroundType { NONE, HORIZONTAL_GRADIENT }

    /** Item spacing in dp. */
    data class ItemSpacing(val horizontal: Int = 0, val vertical: Int = 0) : java.io.Serializable

    /** Insets in dp. */
    data class Insets(val left: Int = 0, val top: Int = 0, val right: Int = 0, val bottom: Int = 0) : java.io.Serializable

    /** Grid spacing in dp, and whether the outer edges are spaced too. */
    data class GridSpace(val spacing: Int = 0, val dividerEnabled: Boolean = true) : java.io.Serializable

    // Each write here has a matching read in CREATOR at the same position. Adding, removing or
    // reordering a write without changing createFromParcel shifts every later read.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeList(cardModels)
        // CardType is written as a Parcelable; when it reads back null, the reader falls back to
        // EyeBrowCard.
        dest.writeParcelable(cardType, flags)
        dest.writeSerializable(cardSize)
        dest.writeInt(orientation)
        dest.writeSerializable(columns)
        dest.writeSerializable(titleModel)
        dest.writeSerializable(subtitleModel)
        // The divider flag travels as an int, 1 for true and 0 for false; the reader treats only 1
        // as true.
        dest.writeInt(if (hasTitleDivider) 1 else 0)
        dest.writeSerializable(spaceItemSettings)
        dest.writeSerializable(spaceTitleSettings)
        dest.writeSerializable(gridSpace)
        // writeValue keeps a null mode distinct from a number, so null reads back as null and 3
        // reads back as 3.
        dest.writeValue(mode)
        // The order of this array is the index contract with createFromParcel; for example,
        // isFullScreenMode sits at index 7. readBooleanArray requires the receiving array to have
        // the written length, so a ninth flag also needs BooleanArray(9) on the read side.
        dest.writeBooleanArray(
            booleanArrayOf(
                isDetectCardTypesFromModels, isSelectableMode, isDrawSeparatorOnTop, isReverseLayoutRequested,
                isStackFromEndRequired, isItemsSwipeable, isInstantRemoveOnSwipeEnabled, isFullScreenMode,
            )
        )
        // The background type is written after the flags even though it is declared before them;
        // the reader reads it after the flags as well.
        dest.writeSerializable(backgroundType)
        // The header model and the header badge are written as Parcelables, with the same flags
        // passed through.
        dest.writeParcelable(listHeaderModel, flags)
        dest.writeParcelable(headerBadge, flags)
        dest.writeSerializable(collapsingFooterModel)
    }

    // No file descriptors are written, so no content flags are reported.
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ListModel> = object : Parcelable.Creator<ListModel> {
            override fun createFromParcel(parcel: Parcel): ListModel {
                // This class loader lets readList, readParcelable and readValue load the app's own
                // classes out of the parcel.
                val loader = ListModel::class.java.classLoader
                // readList fills the new list in place; an empty written list reads back as an
                // empty list.
                val cards = ArrayList<BaseMobileCardModel>().also { parcel.readList(it, loader) }
                // A null card type from the parcel becomes EyeBrowCard, the same default the
                // constructor uses.
                val cardType = parcel.readParcelable<BaseListComponent.CardType>(loader) ?: BaseListComponent.CardType.EyeBrowCard
                // readSerializable returns null for a null that was written, so optional holders
                // such as the card size stay null.
                val cardSize = parcel.readSerializable() as CardSizeModel?
                val orientation = parcel.readInt()
                val columns = parcel.readSerializable() as Columns?
                val title = parcel.readSerializable() as TextModel?
                val subtitle = parcel.readSerializable() as TextModel?
                val hasTitleDivider = parcel.readInt() == 1
                val spaceItem = parcel.readSerializable() as ItemSpacing?
                val spaceTitle = parcel.readSerializable() as Insets?
                val gridSpace = parcel.readSerializable() as GridSpace?
                val mode = parcel.readValue(loader) as Int?
                val flags = BooleanArray(8).also { parcel.readBooleanArray(it) }
                // The last four values are read inside this call. Kotlin evaluates arguments in
                // the order they are written, so backgroundType, listHeaderModel, headerBadge and
                // collapsingFooterModel must stay in this order to match writeToParcel.
                return ListModel(
                    cardModels = cards,
                    cardType = cardType,
                    cardSize = cardSize,
                    orientation = orientation,
                    columns = columns,
                    titleModel = title,
                    subtitleModel = subtitle,
                    hasTitleDivider = hasTitleDivider,
                    spaceItemSettings = spaceItem,
                    spaceTitleSettings = spaceTitle,
                    gridSpace = gridSpace,
                    mode = mode,
                    isDetectCardTypesFromModels = flags[0],
                    isSelectableMode = flags[1],
                    isDrawSeparatorOnTop = flags[2],
                    isReverseLayoutRequested = flags[3],
                    isStackFromEndRequired = flags[4],
                    isItemsSwipeable = flags[5],
                    isInstantRemoveOnSwipeEnabled = flags[6],
                    isFullScreenMode = flags[7],
                    backgroundType = parcel.readSerializable() as BackgroundType?,
                    listHeaderModel = parcel.readParcelable(loader),
                    headerBadge = parcel.readParcelable(loader),
                    collapsingFooterModel = parcel.readSerializable() as CollapsingFooterModel?,
                )
            }

            // newArray returns an array of nulls of the requested size, as the Parcelable.Creator
            // contract expects.
            override fun newArray(size: Int): Array<ListModel?> = arrayOfNulls(size)
        }
    }
}

/**
 * Columns of a vertical grid: on phones, and on 600dp screens in portrait and landscape.
 */
data class Columns(val phone: Int = 1, val portrait: Int = 1, val landscape: Int = 1) : java.io.Serializable

/**
 * Card sizes in dp of a horizontal list, for phones and for 600dp screens in each orientation.
 */
data class CardSizeModel(
    val mobile: CardSizeSpecModel? = null,
    val tabletPortrait: CardSizeSpecModel? = null,
    val tabletLandscape: CardSizeSpecModel? = null,
) : java.io.Serializable {
    /**
     * Width and height are nullable Doubles in dp, so either dimension can be left unset.
     */
    data class CardSizeSpecModel(val width: Double? = null, val height: Double? = null) : java.io.Serializable
}

/**
 * A footer button that collapses and expands the list.
 */
data class CollapsingFooterModel(
    val isCollapsible: Boolean? = false,
    val isVisible: Boolean? = false,
    val isInitiallyCollapsed: Boolean = true,
    val collapsedText: String? = null,
    val expandedText: String? = null,
) : java.io.Serializable
