/*
 * Holds one item's display and playback properties as a Kotlin data class in which every field is
 * nullable, so an absent value is just null. Text, images, headlines, list columns, navigation,
 * metadata and card size are nested in their own entity objects.
 */
package com.dravetec.downloads.db.entities

/**
 * Only textFields, navigation and metadata are var, so they can be swapped after construction. All
 * constructor fields feed the generated equals, hashCode and copy, so reassigning one of these
 * three changes the instance's equality and hash.
 */
data class PropertiesEntity(
    val pageType: String?,
    val contentType: String?,
    val nId: Int?,
    val iconKey: String?,
    val layout: String?,
    val videoCategory: String?,
    var textFields: TextEntity?,
    val imagesEntity: ImagesEntity?,
    val title: String?,
    val headLines: HeadLinesEntity?,
    val parentKey: String?,
    val columns: Int?,
    val listColumns: ListColumnsEntity?,
    val mode: String?,
    val isFullScreenMode: Boolean?,
    val orientation: String?,
    val videoId: String?,
    val adConfigId: String?,
    val nextVideoNid: Int?,
    val childKey: String?,
    var navigation: NavigationEntity?,
    val hasDivider: Boolean?,
    val overrideHeader: Boolean?,
    val genres: String?,
    val shortName: String?,
    val filter: String?,
    val isPrimary: Boolean?,
    val cardType: String?,
    var metadata: MetaDataEntity?,
    val cardSize: CardSizeEntity?,
    val listWidth: Int?,
    val blurredBackground: Boolean?,
    val imagePoster2x3: String?,
    val imageWidePoster16x9: String?,
    val column: Int?,
    val authRequired: Boolean?,
    val indicatorType: String?,
    val clickType : String?,
    val action: String?,
    val introStartTime: Long?,
    val introEndTime: Long?,
    val enabledOffline: Boolean?
)
