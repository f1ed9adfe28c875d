/*
 * Logs every request sent by a Ktor client as a curl command line, at info level through
 * AppLogger. installCurlPlugin hooks HttpSend, and the interceptor builds the command text from
 * the request builder before handing the request on unchanged.
 */
package com.dravetec.libraries.base.data.source.remote.api.impl

import com.dravetec.core.utils.AppLogger
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpSend
import io.ktor.client.plugins.plugin
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.contentType
import io.ktor.http.content.OutgoingContent
import java.util.Locale

fun HttpClient.installCurlPlugin() {
    plugin(HttpSend).intercept { request ->
        logCurl(request)
        // The call returned by execute is the interceptor's result, and logging runs before it, so
        // requests whose send fails are still logged.
        execute(request)
    }
}

private fun logCurl(builder: HttpRequestBuilder) {
    logCurlCommand(builder)
}

private fun logCurlCommand(builder: HttpRequestBuilder) {
    AppLogger.logInfo("CurlLogger", buildCurlCommand(builder))
}

/**
 * Parts are joined by single spaces in a fixed order, for example: curl -X POST -H "Accept:json"
 * -d '{}' followed by the quoted url.
 */
private fun buildCurlCommand(builder: HttpRequestBuilder): String =
    buildList {
        add("curl")
        add(buildMethodOption(builder))
        addAll(buildHeaderOptions(builder))
        buildContentTypeOption(builder)
            ?.let(this::add)
        buildDataOption(builder)
            ?.let(this::add)
        add(buildUrlOption(builder))
    }.joinToString(" ")

/**
 * Only ByteArrayContent bodies are decoded, as UTF-8. Any other body type gives null, so no -d
 * option is added.
 */
private fun buildDataOption(builder: HttpRequestBuilder): String? {
    return (builder.body as? OutgoingContent.ByteArrayContent)
        ?.let { it.bytes().toString(charset = Charsets.UTF_8) }
        ?.let { "-d '%1\$s'".format(it) }
}

private fun buildContentTypeOption(builder: HttpRequestBuilder): String? =
    builder
        .contentType()
        ?.toString()
        ?.let { "-H \"%1\$s:%2\$s\"".format("Content-Type", it) }

private fun buildHeaderOptions(builder: HttpRequestBuilder): List<String> =
    builder.headers
        .entries()
        .map { "-H \"%1\$s:%2\$s\"".format(it.key, it.value.toTypedArray().joinToString()) }

private fun buildUrlOption(builder: HttpRequestBuilder): String =
    "\"%1\$s\"".format(builder.url.buildString())

/**
 * The method name is uppercased with the device's default locale.
 */
private fun buildMethodOption(builder: HttpRequestBuilder): String =
    "-X %1\$s".format(builder.method.value.uppercase(Locale.getDefault()))
