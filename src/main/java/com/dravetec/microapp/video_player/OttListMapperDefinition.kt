/*
 * Koin definition that builds an OttListDataMapper, a Mapper from ContentModel to the ott
 * list-of-lists ListModel.
 */
package com.dravetec.microapp.video_player

import com.dravetec.components.list_of_lists.ott.model.ListModel
import com.dravetec.core.base_domain.model.config.ConfigSettings
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.microapp.video_player.mapping.ott.OttListDataMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OttListMapperDefinition : (Scope, ParametersHolder) -> Mapper<ContentModel, ListModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Mapper<ContentModel, ListModel> {
        // Takes the same two dependencies as the mobile mapper, resolved from the scope per call;
        // only the ListModel type and mapper class differ.
        return OttListDataMapper(
            scope.get<ConfigSettings>(),
            scope.get<Int>(AmcnVideoPlayer.DEFAULT_IMAGE_PLACEHOLDER_RES_ID),
        )
    }
}
