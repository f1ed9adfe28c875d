package com.dravetec.microapp.table_list.model

import com.dravetec.components.list_of_lists.mobile.model.ListOfListsModel
import com.dravetec.core.analytics.model.AnalyticsData
import com.dravetec.core.analytics.model.AnalyticsMetadataModel

/**
 * A table list screen: its lists, texts and the metadata of its screen view, and whether it shows
 * content (the screen lays out an empty state when it does not).
 */
data class TableListModel(
    val listOfLists: ListOfListsModel,
    val title: String? = null,
    val subtitle: String? = null,
    val header: String? = null,
    override val metadata: AnalyticsMetadataModel? = null,
    val cardTitle: String? = null,
    val description: String? = null,
    val isContentAvailable: Boolean = true,
) : AnalyticsData()

/**
 * A my-stuff or watch list page: the screen with content and the screen shown when it has none.
 */
data class MyStuffPageModel(
    val populated: TableListModel,
    val empty: TableListModel,
)

/**
 * What the cards of a table list are mapped with: the placeholder images, the placeholder drawable
 * and the size of the images.
 */
data class TableListParams(
    val placeholders: TableListPlaceholders,
    val placeholderResId: Int,
    val imageWidth: Int,
    val imageHeight: Int,
)

/**
 * The placeholder image of each card kind; the remote config gives one image for all of them.
 */
class TableListPlaceholders(image: String?) {
    val landscape = image
    val portrait = image
    val standard = image
    val square = image
    val tableList = image
    val cuisineList = image
    val carousel = image
    val wideImage = image
    val horizontal = image
    val medium = image
    val poster = image
    val text1 = image
    val text2 = image
    val text3 = image
    val text4 = image
}
