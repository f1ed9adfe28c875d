/*
 * Adds a JSON content-type header to a request builder.
 */
package com.dravetec.libraries.base.data.source.remote.api

fun RequestBuilder.addJsonContentType() {
    addHeader("content-type", "application/json")
}
