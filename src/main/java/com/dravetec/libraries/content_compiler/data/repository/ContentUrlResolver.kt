package com.dravetec.libraries.content_compiler.data.repository

interface ContentUrlResolver {
    /**
     * callback may be null; the resolved path is null when none is known for the name.
     */
    fun resolveUrl(platform: String, name: String, callback: Boolean?, params: Pair<String, String?>): String?
}
