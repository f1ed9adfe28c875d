/*
 * Builds a Ktor HttpClient for the given engine with gzip decoding, lenient JSON content
 * negotiation, a logging bridge to AppLogger and a response observer. The caller's serializer
 * module builder feeds the JSON configuration, and the caller's block runs after these installs.
 * The curl interceptor is added only once the client exists, because it looks up the client's
 * installed HttpSend plugin.
 */
package com.dravetec.libraries.base.data.source.remote.api.impl

import com.dravetec.core.utils.AppLogger
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngineConfig
import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.plugins.compression.ContentEncoding
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.observer.ResponseObserver
import io.ktor.http.ContentType
import io.ktor.serialization.kotlinx.KotlinxSerializationConverter
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.SerializersModuleBuilder

fun <T : HttpClientEngineConfig> createHttpLoggingClient(
    engineFactory: HttpClientEngineFactory<T>,
    serializersModuleBuilder: SerializersModuleBuilder.() -> Unit = {},
    block: HttpClientConfig<T>.() -> Unit = {},
): HttpClient {
    val client = HttpClient(engineFactory) {
        install(ContentEncoding) {
            gzip()
        }
        install(ContentNegotiation) {
            // Unknown keys are skipped, and invalid values fall back to property defaults. Nulls
            // are left out when encoding, and missing nullable fields decode as null.
            val json = Json {
                ignoreUnknownKeys = true
                isLenient = true
                coerceInputValues = true
                explicitNulls = false
                serializersModule = SerializersModule(serializersModuleBuilder)
            }
            register(ContentType.Application.Json, KotlinxSerializationConverter(json))
        }
        install(Logging) {
            logger = object : Logger {
                override fun log(message: String) {
                    AppLogger.logVerbose("Logger Ktor =>", message)
                }
            }
            // At NONE the Logging plugin emits nothing, so this logger stays silent at this level.
            level = LogLevel.NONE
        }
        install(ResponseObserver) {
            onResponse { }
        }
        // Runs last inside the configuration, so the caller's plugins and engine settings are
        // applied after the defaults above.
        block()
    }
    client.installCurlPlugin()
    return client
}
