/*
 * Event carrying a product data callback response, which may be null.
 */
package com.dravetec.microapp.iap.amazon

import com.amazon.device.iap.model.ProductDataResponse

internal data class OnProductDataResponse(override val response: ProductDataResponse?) : AmazonEvent<ProductDataResponse?>()
