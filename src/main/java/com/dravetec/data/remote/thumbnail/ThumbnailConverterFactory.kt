/*
 * A Retrofit converter factory that supplies ThumbnailUrlConverter, which turns a response body
 * into a single thumbnail URL string.
 */
package com.dravetec.data.remote.thumbnail

import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class ThumbnailConverterFactory : Converter.Factory() {

    companion object {
        fun create(): ThumbnailConverterFactory = ThumbnailConverterFactory()
    }

    /**
     * Type and annotations are ignored, so every response type requested through this factory gets
     * a new string converter.
     */
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, String> {
        return ThumbnailUrlConverter()
    }
}
