/*
 * A Retrofit converter factory that decodes response bodies with TimedTextConverter into a map
 * from cue start times to cue text.
 */
package com.dravetec.data.remote.thumbnail

import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class ThumbnailMapConverterFactory : Converter.Factory() {

    companion object {
        fun create(): ThumbnailMapConverterFactory = ThumbnailMapConverterFactory()
    }

    /**
     * Returns a new TimedTextConverter for every type and annotation set and never returns null.
     */
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, Map<Long, String?>> {
        return TimedTextConverter()
    }
}
