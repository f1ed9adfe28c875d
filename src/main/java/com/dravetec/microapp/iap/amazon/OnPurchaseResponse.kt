/*
 * Event carrying a purchase callback response, which may be null.
 */
package com.dravetec.microapp.iap.amazon

import com.amazon.device.iap.model.PurchaseResponse

internal data class OnPurchaseResponse(override val response: PurchaseResponse?) : AmazonEvent<PurchaseResponse?>()
