package com.dravetec.microapp.downloadscollection.di

import com.dravetec.core.di.IsolatedKoinContext

/**
 * Holds the downloads collection's own Koin application, set by DownloadsCollectionSetup.
 */
object DownloadsCollectionKoinContext : IsolatedKoinContext()
