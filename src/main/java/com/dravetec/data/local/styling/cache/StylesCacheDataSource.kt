package com.dravetec.data.local.styling.cache

import android.content.Context
import com.dravetec.data.remote.model.styling.StylesResponse
import com.google.gson.Gson
import java.io.File

/** The last style sheet the service sent, kept in the app's files for when it cannot be reached. */
class StylesCacheDataSource(context: Context) {
    private val file = File(context.filesDir, "styles_cache.json")

    fun save(styles: StylesResponse) = file.writeText(Gson().toJson(styles))

    fun hasCache(): Boolean = file.exists()

    fun load(): StylesResponse = Gson().fromJson(file.readText(), StylesResponse::class.java)
}
