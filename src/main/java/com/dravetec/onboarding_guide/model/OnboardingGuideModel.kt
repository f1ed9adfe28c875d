/*
 * Holds the mapped onboarding guide: its list content, an optional action, the background image
 * and the analytics metadata, which it exposes through AnalyticsData.
 */
package com.dravetec.onboarding_guide.model

import com.dravetec.components.action.model.ActionModel
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.list_of_lists.mobile.model.ListOfListsModel
import com.dravetec.core.analytics.model.AnalyticsData
import com.dravetec.core.analytics.model.AnalyticsMetadataModel

class OnboardingGuideModel(
	val listOfListsModel: ListOfListsModel,
	val action: ActionModel?,
	val backgroundImageModel: ImageModel,
	override val metadata: AnalyticsMetadataModel
) : AnalyticsData()
