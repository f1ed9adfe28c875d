/*
 * Flattens a content tree into a list through DownloadsImpl and stores the list's size in a shared
 * IntRef, replacing any earlier value, so later stream steps can read the module count.
 */
package com.dravetec.downloads

import com.dravetec.libraries.content_compiler.data.models.ContentModel
import io.reactivex.rxjava3.functions.Function
import kotlin.jvm.internal.Ref

// Helper to count modules
class ModuleListMapper(
    private val downloads: DownloadsImpl,
    private val count: Ref.IntRef,
) : Function<ContentModel, Iterable<ContentModel>> {
    override fun apply(it: ContentModel): Iterable<ContentModel> {
        return downloads.flattenChildren(it).also { list ->
            count.element = list.size
        }
    }
}
