package com.dravetec.microapp.downloadscollection.collection

import com.dravetec.microapp.downloadscollection.model.DownloadsCollectionModel

/**
 * Also sealed and abstract, with no members; only its own subclasses can be instantiated.
 */
sealed class CollectionBase : AbstractCollectionRoot()

/** No downloads to show. */
object DownloadsCollectionStateEmpty : CollectionBase()

/** The user's plan has no downloads: the screen offers the upgrade. */
object DownloadsCollectionStateUpsell : CollectionBase()

/** Downloads were read and mapped into the collection shown. */
class DownloadsCollectionLoaded(val model: DownloadsCollectionModel) : AbstractCollectionRoot()
