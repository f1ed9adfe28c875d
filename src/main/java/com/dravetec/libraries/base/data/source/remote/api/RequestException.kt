/*
 * Wraps any failure as its cause in a checked-style Exception type.
 */
package com.dravetec.libraries.base.data.source.remote.api

class RequestException(
    cause: Throwable,
) : Exception(cause)
