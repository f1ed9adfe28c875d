/*
 * Koin definition that builds a MobileListDataMapper, a Mapper from ContentModel to the list
 * component's ListModel.
 */
package com.dravetec.microapp.video_player

import com.dravetec.components.list.model.ListModel
import com.dravetec.core.base_domain.model.config.ConfigSettings
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.microapp.video_player.mapping.mobile.MobileListDataMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MobileListMapperDefinition : (Scope, ParametersHolder) -> Mapper<ContentModel, ListModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Mapper<ContentModel, ListModel> {
        // ConfigSettings and the Int under DEFAULT_IMAGE_PLACEHOLDER_RES_ID are resolved from the
        // scope at each call; Koin's get throws if either is missing.
        return MobileListDataMapper(
            scope.get<ConfigSettings>(),
            scope.get<Int>(AmcnVideoPlayer.DEFAULT_IMAGE_PLACEHOLDER_RES_ID),
        )
    }
}
