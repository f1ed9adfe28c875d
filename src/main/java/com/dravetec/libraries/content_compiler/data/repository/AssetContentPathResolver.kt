/*
 * Looks up a URL template for a platform and content name in a bundled JSON asset, then fills in
 * one placeholder. The asset is read and parsed again on every call.
 */
package com.dravetec.libraries.content_compiler.data.repository

import com.dravetec.libraries.base.data.source.local.assets.AssetsDataSource
import com.google.gson.Gson

internal class AssetContentPathResolver(private val assetsDataSource: AssetsDataSource) :
    ContentUrlResolver {

    override fun resolveUrl(
        platform: String, name: String, callback: Boolean?, params: Pair<String, String?>
    ): String? {
        val json = assetsDataSource.readAsset(fileName = "content_paths/$platform-content-paths.json")
        // Callback lookups use the key name plus "-callback".
        val lookUpKey = if (callback == true) "$name-callback" else name
        val path =
            Gson().fromJson(json, Map::class.java)?.let { it as Map<String, String> }
                ?.get(lookUpKey)
        return path?.let {
            // A template that contains the placeholder but has no value for it yields null. For
            // example, "a/{content_id}" with a null id returns null.
            if (it.isNotEmpty() && it.contains(params.first)) {
                if (!params.second.isNullOrEmpty()) {
                    it.replace(params.first, params.second ?: "")
                } else {
                    return null
                }
            } else it
        }
    }
}
