/*
 * Loads an asset file as a UTF-8 string and returns it only when it parses as a JSON object. A
 * read failure and invalid content both yield null, and invalid content also logs an error.
 */
package com.dravetec.libraries.base.data.source.local.assets

import android.content.Context
import com.dravetec.core.utils.AppLogger
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.nio.charset.Charset

internal class AssetJsonReader(
    private val context: Context,
) : AssetsDataSource {

    override fun readJson(jsonFileName: String): String? {
        val data = readAssetFile(jsonFileName)
        return if (isValidJson(data)) {
            data
        } else {
            AppLogger.logError(
                AssetJsonReader::class.java.simpleName,
                ":: $jsonFileName is invalid. Please check assets/$jsonFileName file"
            )
            null
        }
    }

    private fun isValidJson(json: String?): Boolean {
        return try {
            // Null or empty text fails before any parsing, and a top-level JSON array also fails
            // because only JSONObject is tried.
            if (json.isNullOrEmpty()) return false
            JSONObject(json)
            true
        } catch (e: JSONException) {
            false
        }
    }

    private fun readAssetFile(fileName: String): String? {
        return try {
            val inputStream = context.assets.open(fileName)
            // The buffer is sized from available() and filled by a single read() call.
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            String(buffer, Charset.forName("UTF-8"))
        } catch (ex: IOException) {
            ex.printStackTrace()
            null
        }
    }
}
