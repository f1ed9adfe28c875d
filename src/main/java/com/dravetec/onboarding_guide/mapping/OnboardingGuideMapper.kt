/*
 * Builds the onboarding guide from a content item. The required list-of-lists module goes through
 * ListOfListsMapper and the optional action module goes through ActionMapper. The item's metadata,
 * or a default one when it is absent, is passed to both mappers and kept on the result.
 */
package com.dravetec.onboarding_guide.mapping

import com.dravetec.components.image.model.ImageModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.base_domain.model.config.ConfigSettings
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.models.ModuleType
import com.dravetec.onboarding_guide.model.OnboardingGuideModel

internal class OnboardingGuideMapper(
	private val placeholders: ConfigSettings,
	private val itemIndex: Int
) : Mapper<ContentModel, OnboardingGuideModel>() {
	override fun ContentModel.fromDto(): OnboardingGuideModel {
		// A missing list-of-lists module fails the mapping with a RuntimeException.
		val listOfListsModule =
			findModule(ModuleType.LIST_OF_LISTS.type) ?: throw RuntimeException("No ListOfList module")
		val actionModule = findModule(ModuleType.ACTION.type)
		val metadata = details?.metadata ?: AnalyticsMetadataModel()

		return OnboardingGuideModel(
			listOfListsModel = ListOfListsMapper(
				placeholders,
				itemIndex,
				metadata
			).convert(listOfListsModule),
			backgroundImageModel = ImageModel(details?.images?.default),
			action = ActionMapper(metadata).convertNullable(actionModule),
			metadata = metadata
		)
	}
}
