/*
 * Common base for wrapped in-app purchasing callback responses, typed by payload.
 */
package com.dravetec.microapp.iap.amazon

internal sealed class AmazonEvent<out T> {
    abstract val response: T
}
