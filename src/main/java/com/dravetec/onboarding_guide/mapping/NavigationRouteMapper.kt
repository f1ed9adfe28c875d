package com.dravetec.onboarding_guide.mapping

import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.NavigationModel

internal class NavigationRouteMapper : Mapper<NavigationModel, NavigationRouteModel>() {

	override fun NavigationModel.fromDto(): NavigationRouteModel {
		// A missing screen type or endpoint becomes an empty string and a missing fullscreen flag
		// becomes false. The other fields pass through as given.
		return NavigationRouteModel(
			microAppType = microAppType.orEmpty(),
			contentId = contentId,
			endpoint = url.orEmpty(),
			isFullscreen = fullscreen ?: false,
			screenDesignType = screenDesignType,
			modal = modal
		)
	}
}
