/*
 * Shared instance of another collection state, also built by passing null to CollectionBase.
 */
package com.dravetec.microapp.downloadscollection.collection;

public final class DownloadsCollectionStateI extends CollectionBase {
    public static final DownloadsCollectionStateI INSTANCE = new DownloadsCollectionStateI();

    public DownloadsCollectionStateI() {
        super(null);
    }
}
