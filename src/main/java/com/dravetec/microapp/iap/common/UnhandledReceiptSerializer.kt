/*
 * Persists one IapReceipt as bytes in the unhandled-receipt DataStore through the versioned
 * storage base class. toByteArray writes three strings and two longs with ObjectOutputStream
 * primitives, and deserialize reads them back. Both wrap any exception in a Result rather than
 * throwing. The base class gets its coroutine scope and context from Koin through getScope and
 * getContext.
 */
package com.dravetec.microapp.iap.common

import android.content.Context
import com.dravetec.core.di.CoreDi
import com.dravetec.core.utils.AppLogger
import com.dravetec.libraries.base.data.source.local.storage.versioned.AbstractVersionedStorage
import com.dravetec.microapp.iap.di.IapKoinComponent
import com.dravetec.microapp.iap.domain.model.IapReceipt
import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.inject
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.Date
import kotlin.coroutines.CoroutineContext

/**
 * Stores one IapReceipt at version 1. deserialize must read fields in exactly the order
 * toByteArray writes them.
 */
internal class UnhandledReceiptSerializer(context: Context) : AbstractVersionedStorage<IapReceipt>(
    /* version = */ 1,
    /* store = */ getUnhandledReceiptStore(context)
), IapKoinComponent {

    private val coroutineScope: CoroutineScope by inject(qualifier = CoreDi.qualifier)

    private val coroutineContext: CoroutineContext by inject(qualifier = CoreDi.coroutineContextQualifier())

    override fun getScope(): CoroutineScope {
        return coroutineScope
    }

    override fun getContext(): CoroutineContext {
        return coroutineContext
    }

    /**
     * ObjectInputStream reads the stream header that ObjectOutputStream wrote, so bytes not made
     * by toByteArray fail at construction. Truncated input fails on the first short read, for
     * example EOFException from readUTF. Either way runCatching returns it as a failure.
     */
    override fun deserialize(byteArray: ByteArray): Result<IapReceipt> {
        return runCatching {
            var receiptId: String
            var sku: String
            val purchaseDate: Date
            val cancellationDate: Date?
            var userId: String
            val objectInputStream = run {
                AppLogger.logDebug(tag = UnhandledReceiptSerializer::class.java.simpleName, msg = ":: from : size: ${byteArray.size}")
                byteArray
            }.inputStream().let(::ObjectInputStream)

            objectInputStream.let {
                receiptId = it.readUTF()
                sku = it.readUTF()
                // Dates are stored as epoch milliseconds taken from Date.time.
                purchaseDate = it.readLong().let(::Date)
                // Long.MIN_VALUE marks a missing cancellation date
                cancellationDate = it.readLong().let { date ->
                    if (date == Long.MIN_VALUE) null else date
                }?.let(block = ::Date)
                userId = it.readUTF()
            }

            IapReceipt(
                receiptId = receiptId,
                storeProductId = sku,
                purchaseDate = purchaseDate,
                cancelDate = cancellationDate,
                vendorUserId = userId,
            )
        }
    }

    /**
     * Delegates to the companion function, which needs no storage instance.
     */
    override fun IapReceipt.toByteArray(): Result<ByteArray> {
        return Companion.toByteArray(data = this)
    }

    companion object {
        fun toByteArray(data: IapReceipt): Result<ByteArray> {
            return runCatching {
                AppLogger.logDebug(tag = Companion::class.java.simpleName, msg = ":: toByteArray (data = $data)")
                val byteArrayOutputStream = ByteArrayOutputStream()
                val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
                // writeUTF puts a two-byte length before modified UTF-8, so a string longer than
                // 65535 encoded bytes throws UTFDataFormatException, which becomes a failed
                // Result.
                objectOutputStream.writeUTF(data.receiptId)
                objectOutputStream.writeUTF(data.storeProductId)
                objectOutputStream.writeLong(data.purchaseDate.time)
                // A real cancel date of exactly Long.MIN_VALUE milliseconds would read back as
                // null.
                objectOutputStream.writeLong(data.cancelDate?.time ?: Long.MIN_VALUE)
                objectOutputStream.writeUTF(data.vendorUserId)
                // ObjectOutputStream buffers primitive writes, so without flush the byte array
                // could be missing trailing fields.
                objectOutputStream.flush()
                val byteArray = byteArrayOutputStream.toByteArray()
                AppLogger.logDebug(tag = Companion::class.java.simpleName, msg = ":: toByteArray : byteArray size = ${byteArray.size}")
                byteArray
            }
        }
    }
}
