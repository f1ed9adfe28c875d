/*
 * Reads a whole raw resource into a UTF-8 string, and rethrows IOException as
 * UnsupportedOperationException.
 */
package com.dravetec.video_analytics.utils

import android.content.Context
import java.io.IOException
import java.nio.charset.Charset

object RawResourceReader {
    /**
     * Utility that reads raw resources into a String
     */
    fun readRawResource(context: Context, rawRes: Int): String {
        val res = context.resources
        return try {
            res.openRawResource(rawRes).use { inputStream ->
                val b = ByteArray(inputStream.available())
                val read = inputStream.read(b)
                String(b, 0, read, Charset.forName("UTF-8"))
            }
        } catch (e: IOException) {
            throw UnsupportedOperationException("Yikes, omid resource not found", e)
        }
    }
}
