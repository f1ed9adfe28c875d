/*
 * Rebuilds the full content details of a downloaded item from its stored properties row, fanning
 * out to the other outgoing mappers for text, images, headlines, list columns, navigation,
 * metadata and card size. The size, expired flag and expiry time come from the constructor, as
 * DownloadDataMapper computes them, and are passed to ProgramDataMapper and into the download data
 * block. The app config is read only for the trial alert.
 */
package com.dravetec.downloads.mappers.outgoing

import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.utils.AppUtils
import com.dravetec.downloads.db.entities.PropertiesEntity
import com.dravetec.downloads.di.DownloadsComponent
import com.dravetec.libraries.content_compiler.data.models.ContentDetailsModel
import com.dravetec.libraries.content_compiler.data.models.DownloadDataModel
import com.dravetec.libraries.content_compiler.data.models.ImagePosterModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.newrelic.agent.android.instrumentation.Instrumented
import org.koin.core.component.inject
import java.util.concurrent.TimeUnit

@Instrumented
class PropertiesDataMapper(
    private val totalSize: Long?,
    private val drmEnabled: Boolean,
    private val expiryTime: Long?
): Mapper<PropertiesEntity, ContentDetailsModel>(), DownloadsComponent {
    /**
     * Resolved lazily through Koin the first time fromDto reads it, so Koin must already provide
     * an AppConfig when a mapping runs.
     */
    private val config: AppConfig by inject()
    /**
     * For the trial alert, authPlaybackEnd is multiplied by 1000 before the check, so 1,700,000
     * becomes 1,700,000,000; with no metadata or no end time, null is passed instead.
     */
    override fun PropertiesEntity.fromDto(): ContentDetailsModel {
        // Stored ids nId and nextVideoNid are turned into strings, isLive is always false here,
        // and both posters get a null first argument with the stored image as second.
        return ContentDetailsModel(
            pageType = pageType,
            contentType = contentType,
            nId = nId?.toString(),
            iconKey = iconKey,
            layout = layout,
            videoCategory = videoCategory,
            textFields = ProgramDataMapper(this, drmEnabled, expiryTime).convertNullable(textFields),
            images = StreamDataMapper().convertNullable(imagesEntity),
            title = title,
            headLines = TrackDataMapper().convertNullable(headLines),
            parentKey = parentKey,
            columns = columns,
            listColumns = MediaInfoDataMapper().convertNullable(listColumns),
            mode = mode,
            isFullScreenMode = isFullScreenMode,
            orientation = orientation,
            videoId = videoId,
            adConfigId = adConfigId,
            nextVideoNid = nextVideoNid?.toString(),
            childKey = childKey,
            navigation = LicenseDataMapper().convertNullable(navigation),
            hasDivider = hasDivider,
            overrideHeader = overrideHeader,
            genres = genres?.let {
                // Same decoding as MetaDataDataMapper: a JSON array string becomes a list, and a
                // null column becomes an empty list.
                Gson().fromJson<List<String>>(it, object : TypeToken<List<String>>() {}.type)
            } ?: emptyList(),
            shortName = shortName,
            filter = filter,
            isPrimary = isPrimary,
            cardType = cardType,
            metadata = MetaDataDataMapper().convertNullable(metadata),
            cardSize = RatingDataMapper().convertNullable(cardSize),
            listWidth = listWidth,
            blurredBackground = blurredBackground,
            imagePoster2x3 = ImagePosterModel(null, imagePoster2x3),
            imageWidePoster16x9 = ImagePosterModel(null, imageWidePoster16x9),
            column = column,
            isAuthRequired = authRequired,
            indicatorType = indicatorType,
            clickType = clickType,
            action = action,
            isLive = false,
            introStartTime = introStartTime,
            introEndTime = introEndTime,
            downloadData = DownloadDataModel(
                null,
                // The playback end time is stored in seconds
                trialAlert = AppUtils.isTrialEnding(
                    metadata?.authPlaybackEnd?.toLong()?.let { TimeUnit.SECONDS.toMillis(it) }, config),
                null,
                null,
                expired = drmEnabled,
                expiryDate = expiryTime,
                null
            ),
            totalSize = totalSize,
            enabledOffline = enabledOffline
        )
    }
}
