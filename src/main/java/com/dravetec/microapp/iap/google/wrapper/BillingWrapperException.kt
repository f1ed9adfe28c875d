package com.dravetec.microapp.iap.google.wrapper

/**
 * Extension of [Exception] used by the billing wrapper flows.
 */
open class BillingWrapperException @JvmOverloads constructor(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
