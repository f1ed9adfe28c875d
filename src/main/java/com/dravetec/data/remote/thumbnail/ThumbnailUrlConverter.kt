/*
 * Extracts the URL inside a bc:thumbnailURL element of a response body and throws when no such
 * element matches.
 */
package com.dravetec.data.remote.thumbnail

import okhttp3.ResponseBody
import retrofit2.Converter
import java.util.regex.Pattern

class ThumbnailUrlConverter : Converter<ResponseBody, String> {

    companion object {
        private val thumbnailPattern: Pattern =
            Pattern.compile("<bc:thumbnailURL.*>(.*)<\\/bc:thumbnailURL>")
    }

    /**
     * The body is closed after reading. Because "." does not match line breaks, the tags and the
     * URL must be on one line, and group 1 of the first match is returned.
     */
    override fun convert(value: ResponseBody): String = value.use {
        val matcher = thumbnailPattern.matcher(it.string()).takeIf { matcher -> matcher.find() }
        matcher?.group(1) ?: throw Exception("Invalid data")
    }
}
