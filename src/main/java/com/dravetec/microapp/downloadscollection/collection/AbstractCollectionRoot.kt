/*
 * Roots the sealed hierarchy of states for the downloads collection screen.
 */
package com.dravetec.microapp.downloadscollection.collection

sealed class AbstractCollectionRoot
