package com.dravetec.compose_layout_mobile.shared.mappings.grid

import com.dravetec.compose_layout.model.CardModelBase
import com.dravetec.libraries.base.base.Converter2
import com.dravetec.libraries.base.presentation.model.payload.ListInteractionMetadata
import com.dravetec.libraries.base.presentation.model.placeholder.PlaceholderParams
import com.dravetec.libraries.components.mobile.presentation.MobileComponent
import com.dravetec.libraries.components.mobile.presentation.grid.Grid
import com.dravetec.libraries.components.mobile.presentation.grid.model.GridColumnCount
import com.dravetec.libraries.content_compiler.data.models.ContentModel

/**
 * Mapper that converts a ContentModel to a grid component.
 *
 * @property mappers A map of component types to their corresponding converters.
 * @property placeholderParams The placeholder parameters for image handling.
 */
internal class GridMapper(
    private val mappers: Map<String, Converter2<CardModelBase, out MobileComponent>>,
    private val placeholderParams: PlaceholderParams
) : Converter2<ContentModel, Grid> {

    /**
     * Converts the given content model to a grid component.
     *
     * @receiver The input content model.
     * @return The resulting grid component.
     */
    override fun ContentModel.convertItem(): Grid {
        val children = this.children
        // The first child's component type picks one mapper for every child. If no mapper is
        // registered for that type, nothing is added and the grid is empty.
        val childComponentType = children?.firstOrNull()?.details?.cardType
        val components = mutableListOf<MobileComponent>()

        children?.forEachIndexed { index, contentModel ->
            val rowsCount = details?.listColumns?.mobilePortrait

            // The index counts every child, including ones whose conversion yields nothing, so
            // positions in the result can skip numbers.
            val metadata = ListInteractionMetadata(index, rowsCount)
            val cardModel = CardModelBase(
                module = contentModel,
                placeholderParams = placeholderParams,
                listInteractionMetadata = metadata
            )
            // Convert with the mapper registered for the first child's component type.
            val mapper = mappers[childComponentType]
            mapper?.convert(cardModel)?.let { component ->
                components.add(component)
            }
        }

        // Any column count that is absent defaults to 1.
        val mobileColumnCount = details?.listColumns?.mobilePortrait ?: 1
        val tabletColumnCountPortrait = details?.listColumns?.tabletPortrait ?: 1
        val tabletColumnCountLandscape = details?.listColumns?.tabletLandscape ?: 1
        val title = details?.headLines?.headline1?.text

        return Grid(
            title = title,
            gridColumnNumber = GridColumnCount(
                mobileColumnCount,
                tabletColumnCountPortrait,
                tabletColumnCountLandscape
            ),
            components = components
        )
    }

}
