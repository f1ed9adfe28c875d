/*
 * Supplies the DataStore behind unhandled receipts, kept in the file unhandled_receipt.bin at
 * version 1 with UnhandledReceiptMigration.
 */
package com.dravetec.microapp.iap.common

import android.content.Context
import androidx.datastore.core.DataStore
import com.dravetec.libraries.base.data.source.local.storage.versioned.VersionedData
import com.dravetec.libraries.base.data.source.local.storage.versioned.VersionedDataStore

private val Context.unhandledIapReceiptDataStore: DataStore<VersionedData> by VersionedDataStore(
    /* fileName = */ "unhandled_receipt.bin",
    /* version = */ 1,
    /* migrations = */ UnhandledReceiptMigration(),
)

/**
 * Lets other files reach the private Context extension.
 */
internal fun getUnhandledReceiptStore(context: Context): DataStore<VersionedData> {
    return context.unhandledIapReceiptDataStore
}
