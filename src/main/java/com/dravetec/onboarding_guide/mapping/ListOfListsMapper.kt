/*
 * Converts a content module of the list-of-lists type into a ListOfListsModel. Its children go to
 * a ListMapper along with the placeholder settings, the item index and analytics metadata built
 * from the module and its parent.
 */
package com.dravetec.onboarding_guide.mapping

import com.dravetec.components.list_of_lists.mobile.model.ListOfListsModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.base_domain.model.config.ConfigSettings
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.models.ModuleType

internal class ListOfListsMapper(
	private val placeholders: ConfigSettings,
	private val itemIndex: Int,
	private val parentMetadata: AnalyticsMetadataModel
) : Mapper<ContentModel, ListOfListsModel>() {
	override fun ContentModel.fromDto(): ListOfListsModel {
		// Any other module type is rejected with a RuntimeException instead of being mapped.
		if (type != ModuleType.LIST_OF_LISTS.type)
			throw RuntimeException("Module isn't ListOfList!")

		// The module's metadata is layered twice over the parent metadata
		return ListOfListsModel(
			ListMapper(
				placeholders,
				itemIndex,
				AnalyticsMetadataModel(
					details?.metadata,
					AnalyticsMetadataModel(details?.metadata, parentMetadata)
				)
			).convertList(children ?: emptyList())
		)
	}
}
