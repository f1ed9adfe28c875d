/*
 * Event carrying a purchase updates callback response, which may be null.
 */
package com.dravetec.microapp.iap.amazon

import com.amazon.device.iap.model.PurchaseUpdatesResponse

internal data class OnPurchaseUpdatesResponse(override val response: PurchaseUpdatesResponse?) : AmazonEvent<PurchaseUpdatesResponse?>()
