/*
 * Turns one remote content-compiler properties object into a ContentDetailsModel by copying plain
 * values straight across and handing nested objects to their own mappers: text fields, buttons,
 * images, navigation, metadata, inputs and more. The showTopHeader flag, fixed at construction, is
 * the only state here, and it goes only to the ModulesMapper that builds topHeader. Every other
 * nested mapper is created new inside the call. toModel is a member extension, so it can only be
 * called where this mapper is in scope as a receiver.
 */
package com.dravetec.libraries.content_compiler.data.mappers.remote

import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.content_compiler.data.models.ContentDetailsModel
import com.dravetec.libraries.content_compiler.data.models.ImagePosterModel
import com.dravetec.libraries.content_compiler.data.source.remote.models.ContentCompilerProperties

/**
 * showTopHeader is read in one place only, so two instances that differ only in this flag give the
 * same result except for topHeader.
 */
class ContentPropertiesMapper(private val showTopHeader: Boolean): Converter <ContentCompilerProperties, ContentDetailsModel> {

    /**
     * Some target fields take their value from a source field with another name: shortName from
     * shortname, isAuthRequired from authRequired and upNextScheduleInterval from
     * upNextScheduleTimeInterval. Keep these pairs in mind when renaming either side.
     */
    override fun ContentCompilerProperties.toModel(): ContentDetailsModel {
        // Where safe calls are used, a missing parent gives null rather than an exception. For
        // example, watchPercentage is null when metadata is absent, action keeps only the inner
        // action value, and headerHeight keeps only its ott value. The two poster fields always
        // build an ImagePosterModel, so a missing imagePoster2x3 still gives a model whose title
        // and url are both null. The genres copy runs only when the mapped metadata is non-null.
        // If metadata genres are null and the page genres are ["Drama"], the metadata model gets
        // ["Drama"].
        return ContentDetailsModel(
            pageType = pageType,
            contentType = contentType,
            nId = nId,
            iconKey = iconKey,
            layout = layout,
            videoCategory = videoCategory,
            textFields = TextFieldsMapper().convertOrNull(textFields),
            buttons = ButtonMapper().convertToMap(buttons),
            primaryButtons = ButtonMapper().covertToList(primaryButtons),
            secondaryButtons = ButtonMapper().covertToList(secondaryButtons),
            menuButtons = ButtonMapper().covertToList(menuButtons),
            images = ImagesMapper().convertOrNull(images),
            castingImages = ImagesMapper().convertOrNull(castingImages),
            navigation = NavigationMapper().convertOrNull(navigation),
            title = title,
            headLines = HeadLinesMapper().convertOrNull(headLines),
            parentKey = parentKey,
            columns = columns,
            listColumns = ListColumnsMapper().convertOrNull(listColumns),
            mode = mode,
            isFullScreenMode = isFullScreenMode,
            orientation = orientation,
            videoId = videoId,
            adConfigId = adConfigId,
            nextVideoNid = nextVideoNid,
            childKey = childKey,
            hasDivider = hasDivider,
            overrideHeader = overrideHeader,
            request = ContentRequestMapper().convertOrNull(request),
            genres = genres,
            shortName = shortname,
            preferredProvider = preferredProvider,
            filter = filter,
            watchPercentage = metadata?.watchPercentage?.toDouble(),
            isPrimary = isPrimary,
            cardType = cardType,
            // Metadata genres fall back to the page genres when missing
            metadata = AnalyticsMetadataMapper().convertOrNull(metadata)?.copy(genres = metadata?.genres ?: genres),
            callback = CallbackMapper().convertOrNull(callback),
            filterObject = filterObject,
            topHeader = ModulesMapper(showTopHeader).convertOrNull(topHeader),
            inputs = InputMapper().covertToList(inputs),
            cardSize = CardSizeMapper().convertOrNull(cardSize),
            listWidth = listWidth,
            blurredBackground = blurredBackground,
            imagePoster2x3 = ImagePosterModel(
                title = imagePoster2x3?.title,
                url = imagePoster2x3?.url
            ),
            imageWidePoster16x9 = ImagePosterModel(
                title = imageWidePoster16x9?.title,
                url = imageWidePoster16x9?.url
            ),
            column = column,
            isAuthRequired = authRequired,
            indicatorType = indicatorType,
            blurredOnScroll = blurredOnScroll,
            backgroundType = backgroundType,
            style = style,
            hideLogoWithTopBar = hideLogoWithTopBar,
            collapsingList = collapsingList,
            collapsingFooter = CollapsingFooterMapper().convertOrNull(collapsingFooter),
            clickType = clickType,
            action = action?.action,
            keys = KeysMapper().convertOrNull(keys),
            scrollMode = scrollMode,
            isAutoScrollEnabled = isAutoScrollEnabled,
            introStartTime = introStartTime,
            introEndTime = introEndTime,
            upNextScheduleInterval = upNextScheduleTimeInterval,
            downloadData = DownloadDataMapper().convertOrNull(downloadData),
            enabledOffline = enabledOffline,
            showLogoInTopBar = showLogoInTopBar,
            isProgressBarVisible = isProgressBarVisible,
            isSuggestedTitlesOnSearchEnabled = isSuggestedTitlesOnSearchEnabled,
            isDrawListSeparatorOnTop = isDrawListSeparatorOnTop,
            tts = TtsMapper().convertOrNull(tts),
            languageLocale = languageLocale,
            network = network,
            networkLogo = ImagesMapper().convertOrNull(networkLogo),
            headerHeight = headerHeight?.ott,
            tabKey = tabKey,
            permalink = permalink,
            playbackPermalink = playbackPermalink,
            position = position,
            toggleState = toggleState,
            enabled = enabled,
            isSelectable = isSelectable
        )
    }
}
