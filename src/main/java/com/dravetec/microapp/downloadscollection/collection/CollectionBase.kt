package com.dravetec.microapp.downloadscollection.collection

/**
 * Also sealed and abstract, with no members; only its own subclasses can be instantiated.
 */
sealed class CollectionBase : AbstractCollectionRoot()
