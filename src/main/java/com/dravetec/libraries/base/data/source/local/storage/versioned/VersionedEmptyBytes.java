/*
 * Shares one zero-length byte array through a singleton so callers can reuse it instead of
 * allocating.
 */
package com.dravetec.libraries.base.data.source.local.storage.versioned;

public final class VersionedEmptyBytes {

    public static final VersionedEmptyBytes INSTANCE = new VersionedEmptyBytes();
    public static final byte[] EMPTY_BYTES = new byte[0];

    public final byte[] getEmptyBytes() {
        return EMPTY_BYTES;
    }

}
