/*
 * Turns a LIST content module into a ListModel: layout orientation, list mode, column counts,
 * header texts and one card model per child module. Each child is mapped by MobileCardMapper,
 * which gets the placeholders and viewType passed in unchanged. Analytics metadata is chained from
 * parentAnalytics through the list's own metadata down to the cards.
 */
package com.dravetec.onboarding_guide.mapping

import com.dravetec.base.utils.LayoutUtils
import com.dravetec.base.utils.enums.ListCardKind
import com.dravetec.components.list.model.ListModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.base_domain.model.config.ConfigSettings
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.models.ModuleType
import org.koin.core.component.KoinComponent

class ListMapper(
    val placeholders: ConfigSettings,
    val viewType: Int,
    private val parentAnalytics: AnalyticsMetadataModel?
) : Mapper<ContentModel, ListModel>(), KoinComponent {

    override fun ContentModel.fromDto(): ListModel {
        // Only LIST modules are accepted; anything else throws a RuntimeException.
        if (type != ModuleType.LIST.type) {
            throw RuntimeException("Module isn't List!")
        }

        val data = details

        val metaDataModel =
            AnalyticsMetadataModel(
                details?.metadata,
                parentAnalytics
            )

        val orientationModel = LayoutUtils.orientationFor(data?.orientation)

        val childModels = this.children

        // The card kind for the whole list comes from the first child only, so later children with
        // another cardType still share it; with no children, resolve receives null.
        val cardType = ListCardKind.resolve(childModels?.firstOrNull()?.details?.cardType).cardType

        // convert all children to item models
        val children = MobileCardMapper(
            placeholders, viewType, AnalyticsMetadataModel(
                data?.metadata,
                metaDataModel
            )
        ).convertNullableList(
            childModels
        ).orEmpty()

        // convert list type to model
        val listType = LayoutUtils.listTypeFor(data?.mode)

        // The title comes from headline1 and the subtitle from the description headline; when
        // either is missing, the TextModel holds null text.
        val headerTitle = TextModel(
            text = data?.headLines?.headline1?.text
        )

        val headerDescription = TextModel(data?.headLines?.description?.text)

        // The divider under the title follows the title headline's flag. It defaults to false.
        val hasTitleDivider = data?.headLines?.headline1?.hasDivider ?: false

        // When listColumns is present, each missing count is filled by ColumnsMapper's defaults of
        // 1, 2 and 3.
        val columns = ColumnsMapper().convertNullable(data?.listColumns)

        // Full-screen mode is off unless the details set it explicitly.
        val isFullScreen = data?.isFullScreenMode ?: false

        return ListModel(
            mode = listType,
            orientation = orientationModel,
            columns = columns,
            titleModel = headerTitle,
            subtitleModel = headerDescription,
            cardType = cardType,
            cardModels = children,
            hasTitleDivider = hasTitleDivider,
            isFullScreenMode = isFullScreen
        )
    }
}
