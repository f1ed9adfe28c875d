/*
 * Converts a store receipt into a domain receipt, checking that the receipt id, purchase date and
 * product sku are present. A missing field yields a failed Result instead of a half-filled object,
 * while a null cancel date is kept as is.
 */
package com.dravetec.microapp.iap.domain.model

import com.amazon.device.iap.model.Receipt
import java.util.Date

data class IapReceipt(
    val vendorUserId: String,
    val receiptId: String,
    val purchaseDate: Date,
    val cancelDate: Date?,
    val storeProductId: String
) {
    companion object {
        // Uses the given sku when present, otherwise the receipt's own sku
        fun create(
            sku: String? = null,
            vendorUserId: String,
            receipt: Receipt
        ): Result<IapReceipt> {
            // runCatching turns the IllegalArgumentException from any requireNotNull into a failed
            // Result, so callers get a failure rather than a throw.
            return runCatching {
                IapReceipt(
                    vendorUserId = vendorUserId,
                    receiptId = requireNotNull(receipt.receiptId) {
                        "Null receiptId in : $receipt"
                    },
                    purchaseDate = requireNotNull(receipt.purchaseDate) {
                        "Null purchaseDate in : $receipt"
                    },
                    cancelDate = receipt.cancelDate,
                    storeProductId = requireNotNull(sku ?: receipt.sku) {
                        "Null sku in : $receipt"
                    }
                )
            }
        }
    }
}
