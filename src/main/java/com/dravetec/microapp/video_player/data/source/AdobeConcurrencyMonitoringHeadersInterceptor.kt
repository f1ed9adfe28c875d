package com.dravetec.microapp.video_player.data.source

import com.newrelic.agent.android.instrumentation.Instrumented
import java.io.IOException
import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Headers Interceptor setting up a basic Authorization header
 * built from the concurrency monitoring app id.
 *
 * @constructor Takes in string concurrency id parameter for base authentication.
 */
@Instrumented
public class AdobeConcurrencyMonitoringHeadersInterceptor(
    private val concurrencyMonitoringAppId: String,
) : Interceptor {

    /**
     * Built once per instance: the app id is the Basic user name and the password is empty, so
     * every request carries the same header value.
     */
    private val credentials: String = Credentials.basic(concurrencyMonitoringAppId, "")

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        // header() replaces any Authorization header already on the request instead of adding a
        // second one.
        val requestBuilder: Request.Builder = chain.request().newBuilder()
            .header("Authorization", credentials)

        return chain.proceed(requestBuilder.build())
    }
}
