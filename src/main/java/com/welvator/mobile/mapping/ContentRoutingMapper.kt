/*
 * Turns a content-compiler content tree into routing deep links, one per direct child whose
 * details carry enough navigation data. An incomplete child is dropped without failing the rest,
 * and a missing children list yields an empty result.
 */
package com.welvator.mobile.mapping

import com.dravetec.core.base_domain.model.Extras
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.routing.model.DeepLink
import com.dravetec.libraries.content_compiler.data.models.ContentModel

/**
 * Maps [ContentModel] (which use content-compiler models) to a list of [DeepLink] domain routing models.
 */
class ContentRoutingMapper : Mapper<ContentModel, List<DeepLink>>() {
    override fun ContentModel.fromDto(): List<DeepLink> {
        return children?.mapNotNull { child ->
            val model = child.details
            val navigation = model?.navigation
            val target = navigation?.microAppType
            val path = navigation?.url
            val extras = navigation?.extras
            val slug = navigation?.slug

            // A child is kept only when navigation, microAppType and url are all present; e.g. a
            // child with a url but no microAppType is skipped.
            if (navigation != null && target != null && path != null) {
                // Absent hasSubscription becomes false and absent tab indices become 0.
                DeepLink(
                    target = target,
                    path = path,
                    hasSubscription = navigation.hasSubscription ?: false,
                    slug = slug,
                    extras = Extras(
                        primaryTabIndex = extras?.primaryTabIndex?.toInt() ?: 0,
                        secondaryTabIndex = extras?.secondaryTabIndex?.toInt() ?: 0,
                        primaryTabKey = extras?.primaryTabKey,
                        secondaryTabKey = extras?.secondaryTabKey,
                    ),
                    app = navigation.app
                )
            } else null
        } ?: emptyList()
    }
}
