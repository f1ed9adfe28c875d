/*
 * Keeps only content whose analytics metadata sets offline to true. Null metadata or a null flag
 * rejects the item.
 */
package com.dravetec.downloads

import com.dravetec.libraries.content_compiler.data.models.ContentModel
import io.reactivex.rxjava3.functions.Predicate

object OfflineFlagPredicate : Predicate<ContentModel> {
    override fun test(it: ContentModel): Boolean =
        it.metadata?.analyticsMetadata?.offline == true
}
