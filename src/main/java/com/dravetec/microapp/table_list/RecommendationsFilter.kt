/*
 * Keeps only content models whose callback type is "user-manifest" and whose details declare the
 * "recommendations" content type.
 */
package com.dravetec.microapp.table_list

import com.dravetec.libraries.content_compiler.data.models.ContentModel
import io.reactivex.rxjava3.functions.Predicate

object RecommendationsFilter : Predicate<ContentModel> {
    override fun test(t: ContentModel): Boolean = isRecommendationsItem(t)

    /**
     * A missing callback or missing details makes the test false.
     */
    private fun isRecommendationsItem(item: ContentModel): Boolean =
        item.callback != null &&
            item.callback?.type == "user-manifest" &&
            item.details?.contentType == "recommendations"
}
