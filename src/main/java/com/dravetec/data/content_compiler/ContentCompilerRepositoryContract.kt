package com.dravetec.data.content_compiler

import androidx.paging.Pager
import com.dravetec.libraries.content_compiler.data.models.ContentModel

/**
 * Pages through the items of a content compiler endpoint.
 */
interface ContentCompilerRepositoryContract {
    fun createPager(contentUrl: String, pageSize: Int): Pager<Int, ContentModel>
}
