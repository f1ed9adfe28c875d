package com.dravetec.libraries.base.data.source.local.assets

/** Reads JSON files bundled in the app's assets; null when a file is missing or not JSON. */
interface AssetsDataSource {
    fun readJson(jsonFileName: String): String?

    fun readAsset(fileName: String): String? = readJson(fileName)

    fun read(fileName: String): String? = readJson(fileName)
}
