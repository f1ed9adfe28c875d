/*
 * Converts a ContentDetailsModel into the PropertiesEntity stored with a downloaded item, and
 * DownloadItemMapper calls it to fill an asset's properties. Flat fields are copied across, while
 * each nested object goes through its own mapper, built fresh on every conversion: text fields,
 * images, headlines, list columns, navigation, analytics metadata and card size.
 */
package com.dravetec.downloads.mappers.ingoing

import com.dravetec.core.mapping.Mapper
import com.dravetec.downloads.db.entities.PropertiesEntity
import com.dravetec.libraries.content_compiler.data.models.ContentDetailsModel
import com.google.gson.Gson

class MediaItemMapper : Mapper<ContentDetailsModel, PropertiesEntity>() {
    
    /**
     * nId and nextVideoNid are parsed with toIntOrNull, so "42" gives 42, while text that is not a
     * whole Int, such as "abc" or a number above Int.MAX_VALUE, becomes null instead of throwing.
     * isAuthRequired is stored as authRequired.
     */
    override fun ContentDetailsModel.fromDto(): PropertiesEntity {
        // Only the url of the two poster images is kept, and it is null when the image itself is
        // null. genres is stored as JSON text through Gson, which writes a null list as "null"
        // rather than leaving the field null.
        return PropertiesEntity(
            pageType = pageType,
            contentType = contentType,
            nId = nId?.toIntOrNull(),
            iconKey = iconKey,
            layout = layout,
            videoCategory = videoCategory,
            textFields = ExtendedMetadataMapper().convertNullable(textFields),
            imagesEntity = ProgramMapper().convertNullable(images),
            title = title,
            headLines = TitleMapper().convertNullable(headLines),
            parentKey = parentKey,
            columns = columns,
            listColumns = TrackMapper().convertNullable(listColumns),
            mode = mode,
            isFullScreenMode = isFullScreenMode,
            orientation = orientation,
            videoId = videoId,
            adConfigId = adConfigId,
            nextVideoNid = nextVideoNid?.toIntOrNull(),
            childKey = childKey,
            navigation = SubtitleMapper().convertNullable(navigation),
            hasDivider = hasDivider,
            overrideHeader = overrideHeader,
            genres = Gson().toJson(genres),
            shortName = shortName,
            filter = filter,
            isPrimary = isPrimary,
            cardType = cardType,
            metadata = AnalyticsMetadataMapper().convertNullable(metadata),
            cardSize = ImagesMapper().convertNullable(cardSize),
            listWidth = listWidth,
            blurredBackground = blurredBackground,
            imagePoster2x3 = imagePoster2x3?.url,
            imageWidePoster16x9 = imageWidePoster16x9?.url,
            column = column,
            authRequired = isAuthRequired,
            indicatorType = indicatorType,
            clickType = clickType,
            action = action,
            introStartTime = introStartTime,
            introEndTime = introEndTime,
            enabledOffline = enabledOffline,
        )
    }
}
