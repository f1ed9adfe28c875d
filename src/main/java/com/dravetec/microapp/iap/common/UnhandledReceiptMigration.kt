/*
 * Repairs stored unhandled-receipt data whose version is below 1 by replacing it with a fresh
 * VersionedData at version 1.
 */
package com.dravetec.microapp.iap.common

import androidx.datastore.core.DataMigration
import com.dravetec.core.extensions.toFailureResult
import com.dravetec.core.extensions.toSuccessResult
import com.dravetec.core.utils.AppLogger
import com.dravetec.libraries.base.data.source.local.storage.versioned.VersionedData

internal class UnhandledReceiptMigration : DataMigration<VersionedData> {
    override suspend fun cleanUp() {
        // No-op
    }

    /**
     * Only shouldMigrate's version check leads here, so the version-1 branch is not reached that
     * way. Example: version 0 produces a failure, a warning is logged and the stored data is
     * replaced by VersionedData(version = 1).
     */
    override suspend fun migrate(currentData: VersionedData): VersionedData {
        val newDataResult = when (val version = currentData.version) {
            1 -> currentData.toSuccessResult()
            else -> IllegalArgumentException("Unhandled version : $version").toFailureResult()
        }
        newDataResult.exceptionOrNull()?.let {
            AppLogger.logWarningWithThrowable(
                tag = UnhandledReceiptMigration::class.java.simpleName,
                msg = ":: migrate : ",
                throwable = it,
            )
        }
        return when {
            newDataResult.isFailure -> VersionedData(version = 1)
            else -> newDataResult.getOrThrow()
        }
    }

    override suspend fun shouldMigrate(currentData: VersionedData): Boolean {
        return currentData.version < 1
    }
}
