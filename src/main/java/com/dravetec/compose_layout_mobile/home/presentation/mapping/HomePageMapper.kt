/*
 * Builds the mobile home screen state from a page content tree. convertItem checks that the module
 * is a page and takes its list-of-lists child. It sends each non-empty row through mapperFor,
 * which picks a carousel, grid or swimlane mapper built from the shared card mappers and
 * placeholder params. The resulting components keep row order, and a leading carousel is flagged
 * to overlap.
 */
package com.dravetec.compose_layout_mobile.home.presentation.mapping

import com.dravetec.compose_layout.model.CardModelBase
import com.dravetec.compose_layout_mobile.home.domain.model.MemberHomeDTO
import com.dravetec.compose_layout_mobile.home.presentation.model.MemberHomeState
import com.dravetec.compose_layout_mobile.shared.mappings.carousel.CarouselMapper
import com.dravetec.compose_layout_mobile.shared.mappings.grid.GridMapper
import com.dravetec.compose_layout_mobile.shared.mappings.swimlane.SwimlaneMapper
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.libraries.base.base.Converter2
import com.dravetec.libraries.base.presentation.model.placeholder.PlaceholderParams
import com.dravetec.libraries.components.mobile.presentation.MobileComponent
import com.dravetec.libraries.components.mobile.presentation.carousel.AMCNCarousel
import com.dravetec.libraries.components.mobile.presentation.list.AMCNList
import com.dravetec.libraries.components.shared.presentation.icon.IconRegistry
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.models.ModuleType
import com.dravetec.libraries.epg.data.entities.Program

class HomePageMapper(
    private val placeholderParams: PlaceholderParams,
    private val mappers: Map<String, Converter2<CardModelBase, MobileComponent>>,
    private val iconManager: IconRegistry
) : Converter2<MemberHomeDTO, MemberHomeState> {

    // Carousels with more than one child use the carousel mapper, vertical layouts a grid, the rest a swimlane.
    private fun mapperFor(
        contentModel: ContentModel,
        programs: Map<Long, Program>?
    ): Converter2<ContentModel, MobileComponent> {
        // A row counts as vertical only when a layout is set, so orientation alone is not enough.
        // The carousel test runs first: a "carousel" row with 3 children and "vertical"
        // orientation still gets a carousel, while the same row with 1 child falls through to the
        // grid.
        val vertical = contentModel.details?.layout != null &&
                contentModel.details?.orientation == "vertical"
        return if (contentModel.details?.layout == "carousel" &&
            (contentModel.children?.size ?: 0) > 1
        ) {
            CarouselMapper(mappers, placeholderParams, iconManager)
        } else if (vertical) {
            GridMapper(mappers, placeholderParams)
        } else {
            SwimlaneMapper(mappers, programs, placeholderParams)
        }
    }

    override fun MemberHomeDTO.convertItem(): MemberHomeState {
        val result = ArrayList<MobileComponent>()
        // Anything other than a page module fails the whole conversion with an exception instead
        // of giving an empty state.
        if (module?.type != ModuleType.PAGE.type) {
            throw RuntimeException("Module isn't Page!")
        }
        val layoutAnalyticsConfig =
            module?.details?.metadata ?: AnalyticsMetadataModel()
        // Only the first list-of-lists child is used and any later ones are ignored. Having none
        // throws.
        val listOfListsModule = module?.children?.firstOrNull { it.type == ModuleType.LIST_OF_LISTS.type }
            ?: throw RuntimeException("No ListOfList module")
        listOfListsModule.children.orEmpty().forEach {
            // Rows with null or empty children yield no component and leave no gap in the result.
            if (!it.children.isNullOrEmpty()) {
                result.add(mapperFor(it, programs).convert(it))
            }
        }
        val overlayHeader = result.firstOrNull()
        // Only the first component is checked, so a carousel further down is left unchanged.
        if (overlayHeader is AMCNCarousel) {
            overlayHeader.overlapping = true
        }
        return MemberHomeState(
            isLoading = false,
            content = AMCNList(components = result),
            analyticsMetadataModel = layoutAnalyticsConfig
        )
    }

    companion object
}
