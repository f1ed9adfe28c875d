/*
 * Shared instance of a collection state that passes null to the CollectionBase constructor.
 */
package com.dravetec.microapp.downloadscollection.collection;

public final class DownloadsCollectionStateA extends CollectionBase {
    public static final DownloadsCollectionStateA INSTANCE = new DownloadsCollectionStateA();

    public DownloadsCollectionStateA() {
        super(null);
    }
}
