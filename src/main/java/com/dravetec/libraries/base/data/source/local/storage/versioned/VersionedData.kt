/*
 * Holds a version number and raw bytes. Equality, hashing and text are based on array contents
 * rather than array identity, so two instances with identical bytes compare equal.
 */
package com.dravetec.libraries.base.data.source.local.storage.versioned

internal class VersionedData(
    val version: Int,
    val data: ByteArray = VersionedEmptyBytes.EMPTY_BYTES,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        return this.version == (other as VersionedData).version &&
            data contentEquals other.data
    }

    override fun hashCode(): Int {
        return version * 31 + data.contentHashCode()
    }

    override fun toString(): String {
        return "VersionedData(version=$version, data=${data.contentToString()})"
    }
}
