/*
 * Reading never fails outward: any error, including a corrupt or empty file, yields defaultValue,
 * which carries initialVersion and empty bytes. Writing logs errors and rethrows them, so
 * DataStore's updateData fails and the stored state is kept.
 */
package com.dravetec.libraries.base.data.source.local.storage.versioned

import androidx.datastore.core.Serializer
import com.dravetec.core.utils.AppLogger
import java.io.InputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.OutputStream

/**
 * Stores the data version as an int followed by the raw data bytes in an object stream.
 */
internal class VersionedDataSerializer(
    initialVersion: Int
) : Serializer<VersionedData> {

    override val defaultValue = VersionedData(initialVersion)

    override suspend fun readFrom(stream: InputStream) = kotlin.runCatching {
        ObjectInputStream(stream).run {
            val savedVersion = readInt()
            AppLogger.logDebug(VersionedDataSerializer::class.java.simpleName, ":: readFrom : dataVersion = $savedVersion")
            // readBytes consumes the rest of the stream, so the payload length follows from where
            // the file ends and is not stored.
            VersionedData(
                version = savedVersion,
                data = readBytes()
            )
        }
    }.getOrElse {
        AppLogger.logWarningWithThrowable(VersionedDataSerializer::class.java.simpleName, ":: readFrom : ", it)
        defaultValue
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    override suspend fun writeTo(t: VersionedData, stream: OutputStream) {
        // Write failures are logged and rethrown.
        kotlin.runCatching {
            AppLogger.logDebug(
                VersionedDataSerializer::class.java.simpleName,
                ":: writeTo : version = ${t.version} size = ${t.data.size}"
            )
            ObjectOutputStream(stream).apply {
                writeInt(t.version)
                // The payload is written with no length prefix, and readFrom recovers it by
                // reading to the end.
                write(t.data)
                flush()
            }
            // The explicit Unit keeps the runCatching result from being the stream returned by
            // apply.
            Unit
        }.onFailure {
            AppLogger.logWarningWithThrowable(VersionedDataSerializer::class.java.simpleName, ":: writeTo : ", it)
            throw it
        }
    }
}
