package com.dravetec.libraries.base.di

import com.dravetec.core.di.IsolatedKoinContext

/**
 * Holds the base library's own Koin application, set by KoinSetup.initKoin.
 */
object KoinApplicationHolder : IsolatedKoinContext()
